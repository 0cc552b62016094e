/*
 * Reads and writes a menu dictionary spread over eight SQLite tables: a base table and a "1" twin
 * for each of four languages. The int codes 1 to 8 pick one table for delete, insert, count and
 * max-id. The string codes "0" to "3" pick a base and twin pair, which select and searchMenu join
 * on _id, so the base row gives the title and the twin row gives the subtitle. Every method uses
 * the one database handle from getDBInstance, logs failures and returns a default instead of
 * throwing.
 */
package kr.zennotia.foodtravel;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*******************************************************************************
 *
 *   명칭 : MenuDicDao
 * 기능 : 메뉴 사전 DAO
 *******************************************************************************
 */
public class MenuDicDao extends SQLiteConnect
{

    /**
     * Static, so every instance shares these two SQL strings; each method assigns a fresh
     * statement to them just before it compiles or runs it.
     */
    static private String insertSqlStr = null;
    static private String selectSqlStr = null;

    public MenuDicDao(Context context)
    {
        super(context);
    }

    /**
     * Deletes every row of one table. Odd codes pick a base table and even codes its twin, so
     * pType 4 clears JP1_MENU.
     */
    public void truncate(int pType)
    {
        // The transaction opens before the table is chosen. The endTransaction in finally commits
        // only when setTransactionSuccessful was reached and otherwise rolls the delete back.
        getDBInstance().beginTransaction();
        String dbName = "";
        switch (pType)
        {
        case 1:
            dbName = TableDefine.DBNAME_KR;
            break;
        case 2:
            dbName = TableDefine.DBNAME_KR1;
            break;
        case 3:
            dbName = TableDefine.DBNAME_JP;
            break;
        case 4:
            dbName = TableDefine.DBNAME_JP1;
            break;
        case 5:
            dbName = TableDefine.DBNAME_CH;
            break;
        case 6:
            dbName = TableDefine.DBNAME_CH1;
            break;
        case 7:
            dbName = TableDefine.DBNAME_EN;
            break;
        case 8:
            dbName = TableDefine.DBNAME_EN1;
            break;
        default:
            break;
        }
        try
        {
            String sqlStr = "DELETE FROM "+dbName;
            
            SQLiteStatement stmt = getDBInstance().compileStatement(sqlStr);
            stmt.execute();
            stmt.close();
            // Reached only after execute succeeds, so a failed delete leaves this unset and the
            // table keeps its rows.
            getDBInstance().setTransactionSuccessful();
        }
        catch (Exception pE)
        {
            Util_Log.error("[YAM3]:YAM3AppDao", "------truncate", pE);
        } finally
        {
            try
            {
                // Any error from ending the transaction is swallowed, so truncate never throws to
                // its caller.
                getDBInstance().endTransaction();
            }
            catch (Exception pE2)
            {
            }
        }
    }

    /**
     * Appends one row to the table chosen by the same 1 to 8 codes as truncate, wrapped in its own
     * transaction.
     */
    public void insert(String pSearchText, int pType)
    {
        String dbName = "";
        switch (pType)
        {
        case 1:
            dbName = TableDefine.DBNAME_KR;
            break;
        case 2:
            dbName = TableDefine.DBNAME_KR1;
            break;
        case 3:
            dbName = TableDefine.DBNAME_JP;
            break;
        case 4:
            dbName = TableDefine.DBNAME_JP1;
            break;
        case 5:
            dbName = TableDefine.DBNAME_CH;
            break;
        case 6:
            dbName = TableDefine.DBNAME_CH1;
            break;
        case 7:
            dbName = TableDefine.DBNAME_EN;
            break;
        case 8:
            dbName = TableDefine.DBNAME_EN1;
            break;
        default:
            break;
        }
        try
        {
            getDBInstance().beginTransaction();

            // The null fills _id, so AUTOINCREMENT assigns the next id. The positional VALUES list
            // depends on the (_id, searchText) column order from TableDefine.
            insertSqlStr = "INSERT INTO "+dbName+" VALUES (null, ?)";
            SQLiteStatement stmt = getDBInstance().compileStatement(insertSqlStr);

            // On Android, bindString rejects a null value with IllegalArgumentException, which
            // lands in the catch below, so no row is written.
            stmt.bindString(1, pSearchText);

            // The new row id that executeInsert returns is not kept.
            stmt.executeInsert();
            stmt.close();
            getDBInstance().setTransactionSuccessful();

        }
        catch (Exception pE)
        {
            Util_Log.error("[YAM3]:YAM3AppDao", "------insert(VO:)"+pSearchText, pE);
        } finally
        {
            try
            {
                getDBInstance().endTransaction();
            }
            catch (Exception pE2)
            {
            }
        }
    }

    /**
     * pType here is a string "0".."3" (KR, JP, CH, EN), unlike the int 1..8 codes of the other
     * methods. Returns the row with _id pId, taking the title from the base table and the
     * subtitle from its "1" twin. Returns null when the id is missing in either table or the query
     * fails.
     */
    public MenuVO select(int pId, String pType)
    {
        String searchDB = "";
        String searchDB1 = "";

        MenuVO voResult = null;
        // Each code names the base table, whose text becomes the title, and its twin, whose text
        // becomes the subtitle.
        if ("0".equals(pType))
        {
            searchDB = TableDefine.DBNAME_KR;
            searchDB1 = TableDefine.DBNAME_KR1;
        }
        else if ("1".equals(pType))
        {
            searchDB = TableDefine.DBNAME_JP;
            searchDB1 = TableDefine.DBNAME_JP1;
        }
        else if ("2".equals(pType))
        {
            searchDB = TableDefine.DBNAME_CH;
            searchDB1 = TableDefine.DBNAME_CH1;
        }
        else if ("3".equals(pType))
        {
            searchDB = TableDefine.DBNAME_EN;
            searchDB1 = TableDefine.DBNAME_EN1;
        }

        try
        {
            // pId is an int, so it goes into the SQL text without quoting.
            selectSqlStr =
                    "SELECT A."+TableDefine.COLUMN_MENU_DIC[0]+", A."
                            +TableDefine.COLUMN_MENU_DIC[1]+", B."
                            +TableDefine.COLUMN_MENU_DIC[1]+" FROM "+searchDB+" A, "+searchDB1+" B "
                            + " WHERE A."+TableDefine.COLUMN_MENU_DIC[0]+" = "+pId+" AND A."+TableDefine.COLUMN_MENU_DIC[0]+" = B."
                            +TableDefine.COLUMN_MENU_DIC[0]+" ";
            // The comma join works as an inner join, so an id present in only one of the two
            // tables yields no row.
            Cursor c = getDBInstance().rawQuery(selectSqlStr, null);
            // _id is the primary key, so at most one row can match; the first moveToNext lands on
            // it.
            if (c.moveToNext())
            {
                voResult = new MenuVO();
                voResult.setId(c.getInt(0));

                // Column 1 is A.searchText from the base table and column 2 is B.searchText from
                // the twin.
                voResult.setTitle(c.getString(1));
                voResult.setSubTitle(c.getString(2));

            }

            c.close();

        }
        catch (Exception pE)
        {

            Util_Log.error("[YAM3]:YAM3AppDao", "------select", pE);

        }
        return voResult;
    }

    /**
     * Counts the rows of one table chosen by the 1 to 8 codes. A query failure also yields 0, so
     * the caller cannot tell it from an empty table.
     */
    public int selectCount(int pType)
    {
        int itemCount = 0;
        String dbName = "";
        switch (pType)
        {
        case 1:
            dbName = TableDefine.DBNAME_KR;
            break;
        case 2:
            dbName = TableDefine.DBNAME_KR1;
            break;
        case 3:
            dbName = TableDefine.DBNAME_JP;
            break;
        case 4:
            dbName = TableDefine.DBNAME_JP1;
            break;
        case 5:
            dbName = TableDefine.DBNAME_CH;
            break;
        case 6:
            dbName = TableDefine.DBNAME_CH1;
            break;
        case 7:
            dbName = TableDefine.DBNAME_EN;
            break;
        case 8:
            dbName = TableDefine.DBNAME_EN1;
            break;
        default:
            break;
        }
        try
        {
            // COUNT(_id) counts every row, because a primary key _id is never NULL.
            selectSqlStr = "SELECT COUNT("+TableDefine.COLUMN_MENU_DIC[0]+") count FROM "+dbName;
            Cursor c = getDBInstance().rawQuery(selectSqlStr, null);
            if (c.moveToNext())
            {
                // An aggregate query always returns exactly one row, so this branch runs whenever
                // the query itself succeeds.
                itemCount = c.getInt(0);
            }

            c.close();
        }
        catch (Exception pE)
        {

            Util_Log.error("[YAM3]:YAM3AppDao", "------select", pE);
        }
        Util_Log.debug("[YAM3]:selectCount", "[type:]"+pType+"[itemCount:]"+itemCount);
        return itemCount;
    }
    /**
     * Returns the highest _id, which can differ from selectCount after deletes: ids 1, 2 and 5
     * give 5 here but 3 there.
     */
    public int selectMaxId(int pType)
    {
        int itemId = 0;
        String dbName = "";
        switch (pType)
        {
        case 1:
            dbName = TableDefine.DBNAME_KR;
            break;
        case 2:
            dbName = TableDefine.DBNAME_KR1;
            break;
        case 3:
            dbName = TableDefine.DBNAME_JP;
            break;
        case 4:
            dbName = TableDefine.DBNAME_JP1;
            break;
        case 5:
            dbName = TableDefine.DBNAME_CH;
            break;
        case 6:
            dbName = TableDefine.DBNAME_CH1;
            break;
        case 7:
            dbName = TableDefine.DBNAME_EN;
            break;
        case 8:
            dbName = TableDefine.DBNAME_EN1;
            break;
        default:
            break;
        }
        try
        {
            // On an empty table MAX returns one row holding NULL, which Android's SQLite cursor
            // reads as 0, so empty, failing and unknown-table calls all return 0.
            selectSqlStr = "SELECT MAX("+TableDefine.COLUMN_MENU_DIC[0]+") id FROM "+dbName;
            Cursor c = getDBInstance().rawQuery(selectSqlStr, null);
            if (c.moveToNext())
            {
                itemId = c.getInt(0);
            }

            c.close();
        }
        catch (Exception pE)
        {

            Util_Log.error("[YAM3]:YAM3AppDao", "------select", pE);
        }
        return itemId;
    }

    /**
     * Empty: the helper is opened with version 1, so no upgrade step exists to run.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int pVersion1, int pVersion2)
    {}

    /**
     * Finds up to 100 matching ids in each table of a language pair, merges them, then fetches
     * title and subtitle for each merged id. For example, if the text matches base ids 3 and 7 and
     * twin ids 7 and 9, the final query asks for IN (3,7,9). The result is never null; it is
     * empty, or only partly filled, when a step fails.
     */
    public ArrayList<MenuVO> searchMenu(String pType, String pVisit, String pSearchText)
    {
        ArrayList<MenuVO> result = new ArrayList<MenuVO>();
        String searchDB = "";
        String searchDB1 = "";

        if ("0".equals(pType))
        {
            searchDB = TableDefine.DBNAME_KR;
            searchDB1 = TableDefine.DBNAME_KR1;
        }
        else if ("1".equals(pType))
        {
            searchDB = TableDefine.DBNAME_JP;
            searchDB1 = TableDefine.DBNAME_JP1;

        }
        else if ("2".equals(pType))
        {
            searchDB = TableDefine.DBNAME_CH;
            searchDB1 = TableDefine.DBNAME_CH1;

        }
        else if ("3".equals(pType))
        {
            searchDB = TableDefine.DBNAME_EN;
            searchDB1 = TableDefine.DBNAME_EN1;

        }

        try
        {
            // 검색어는 바인딩 인자로 전달
            String[] likeArgs = new String[] {"%"+pSearchText+"%"};
            // The text is wrapped in % so it matches anywhere in searchText; a % or _ inside the
            // user's text also acts as a wildcard.
            selectSqlStr =
                    "SELECT "+TableDefine.COLUMN_MENU_DIC[0]+" FROM "+searchDB+" WHERE "+TableDefine.COLUMN_MENU_DIC[1]
                            +" like ? "+"LIMIT 100";

            // Keyed by id, so an id found in both tables is kept once. The HashMap gives no fixed
            // order to the ids.
            Map<String, String> map = new HashMap<String, String>();

            Cursor c = getDBInstance().rawQuery(selectSqlStr, likeArgs);
            while (c.moveToNext())
            {
                map.put(c.getString(0), c.getString(0));
            }
            c.close();
            selectSqlStr =
                    "SELECT "+TableDefine.COLUMN_MENU_DIC[0]+" FROM "+searchDB1+" WHERE "+TableDefine.COLUMN_MENU_DIC[1]
                            +" like ? "+"LIMIT 100";

            // The same bound LIKE argument is reused for the twin table.
            c = getDBInstance().rawQuery(selectSqlStr, likeArgs);
            while (c.moveToNext())
            {
                map.put(c.getString(0), c.getString(0));
            }
            c.close();

            Set<String> setIds = map.keySet();

            // The ids come from the integer _id column, so they go straight into the SQL text
            // without quoting.
            String inStr = "";
            for (String str : setIds)
            {
                // Only the first id is added without a leading comma, which gives "3,7,9".
                if ("".equals(inStr))
                {
                    inStr = inStr+str;
                }
                else
                {
                    inStr = inStr+","+str;
                }
            }

            Util_Log.debug("[YAM3]:YAM3AppDao", "------searchMenu:SQL2:"+inStr);
            selectSqlStr =
                    "SELECT A."+TableDefine.COLUMN_MENU_DIC[0]+", A."
                            +TableDefine.COLUMN_MENU_DIC[1]+", B."
                            +TableDefine.COLUMN_MENU_DIC[1]+" FROM "+searchDB+" A, "+searchDB1+" B "
                            + " WHERE A."+TableDefine.COLUMN_MENU_DIC[0]+" IN ("+inStr+") AND A."+TableDefine.COLUMN_MENU_DIC[0]
                            +" = B."
                            +TableDefine.COLUMN_MENU_DIC[0]+" ";
            // The inner join drops ids that have no row in both tables. Row order comes from the
            // database, not from how well a row matched.
            c = getDBInstance().rawQuery(selectSqlStr, null);
            while (c.moveToNext())
            {
                MenuVO vo = new MenuVO();
                vo.setId(c.getInt(0));

                vo.setTitle(c.getString(1));
                vo.setSubTitle(c.getString(2));

                result.add(vo);
            }

            c.close();
        }
        catch (Exception pE)
        {

            Util_Log.error("[ADP]:AdpAppDao", "------selectWhereStatus", pE);
        }
        return result;
    }

}
