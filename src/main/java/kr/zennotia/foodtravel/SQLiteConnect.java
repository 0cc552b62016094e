package kr.zennotia.foodtravel;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 ******************************************************************************
 * SQLiteOpenHelper 상속받아 DB를 Create 하는 클래스. 
 * 소유해야할 DB 가 있으면 상속하여 생성한다.<br>
 *******************************************************************************
 */
public abstract class SQLiteConnect extends SQLiteOpenHelper
{
    /**
     ***********************************************
     * SQLiteConnect() 생성자.<br>
     * @param pContext
     ***********************************************
     */
    public SQLiteConnect(Context pContext)
    {
        // Version 1, so onUpgrade runs only if a later build passes a higher number.
        super(pContext, DB_NAME, null, 1);
    }

    /**
     **********************************************************
     * onCreate(SQLiteDatabase db)
     * 초기 디비에대한 생성.<br>
     * @param pDB              SQLiteDatabase
     *            
     **********************************************************
     */
    @Override
    public void onCreate(SQLiteDatabase pDB)
    {
        // Runs once, when the database file does not yet exist.
        Util_Log.debug("[YAM3]:SQLiteConnect", "---onCreate2");
    }

    /**
     **********************************************************
     * getDBInstance() 
     * 현재 접속 된 디비를 반환<br>
     * @return database       SQLiteDatabase
     **********************************************************
     */

    public SQLiteDatabase getDBInstance()
    {
        // database is static, so every subclass instance shares one connection. A closed one is
        // reopened here.
        if (database == null
                || !database.isOpen())
        {
            database = super.getWritableDatabase();
        }

        return database;
    }

    /**
     **********************************************************
     * closeDBInstance() 
     * 현재 접속 된 디비를 닫음.<br>
     **********************************************************
     */
    protected void closeDBInstance()
    {
        // Closes the shared connection for all instances. The next getDBInstance reopens it.
        if (database != null && database.isOpen())
        {
            database.close();
        }
    }

    /** SAVE DB NAME 상수 정의 */
    private static final String DB_NAME = "foodtravel.db";

    /** SQLiteDatabase 변수 정의 */
    private static SQLiteDatabase database = null;

}
