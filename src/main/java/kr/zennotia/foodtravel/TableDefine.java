/*
 * Holds the eight menu table names, the CREATE TABLE statements for them and the column names that
 * MenuDicDao builds its SQL from. The tables come in base and "1" twin pairs per language with one
 * identical two-column schema. The DAO joins a pair on _id, so a base row and its twin row
 * describe the same entry only when they share an id.
 */
package kr.zennotia.foodtravel;

import java.util.ArrayList;

/*******************************************************************************
 *
 *   명칭 : TableDefine
 * 기능 : 테이블 정의 상수 클래스
 *******************************************************************************
 */
public final class TableDefine
{

    /**
     * Private, so only the static constants are used and no instance is made.
     */
    private TableDefine()
    {

    }

    public static final String DBNAME_KR = "KR_MENU";
    public static final String DBNAME_KR1 = "KR1_MENU";
    public static final String DBNAME_JP = "JP_MENU";
    public static final String DBNAME_JP1 = "JP1_MENU";
    public static final String DBNAME_CH = "CH_MENU";
    public static final String DBNAME_CH1 = "CH1_MENU";
    public static final String DBNAME_EN = "EN_MENU";
    public static final String DBNAME_EN1 = "EN1_MENU";

    /**
     * Filled once by the static block below when the class loads, in pairs with the base table
     * first. The list is final but still mutable, so a caller could add to it.
     */
    public static final ArrayList<String> CREATE_TABLE_SQL_LIST = new ArrayList<String>();

    static
    {
        // AUTOINCREMENT never reuses an id after its row is deleted, which keeps the ids that pair
        // base and twin rows from being recycled.
        CREATE_TABLE_SQL_LIST.add("CREATE TABLE "+DBNAME_KR+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchText TEXT )");
        CREATE_TABLE_SQL_LIST.add("CREATE TABLE "+DBNAME_KR1+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchText TEXT )");

        CREATE_TABLE_SQL_LIST.add("CREATE TABLE "+DBNAME_JP+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchText TEXT )");
        CREATE_TABLE_SQL_LIST.add("CREATE TABLE "+DBNAME_JP1+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchText TEXT )");

        CREATE_TABLE_SQL_LIST.add("CREATE TABLE "+DBNAME_CH+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchText TEXT )");
        CREATE_TABLE_SQL_LIST.add("CREATE TABLE "+DBNAME_CH1+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchText TEXT )");

        CREATE_TABLE_SQL_LIST.add("CREATE TABLE "+DBNAME_EN+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchText TEXT )");
        CREATE_TABLE_SQL_LIST.add("CREATE TABLE "+DBNAME_EN1+" (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchText TEXT )");
    }

    /**
     * Index 0 is the id column and index 1 the text column; MenuDicDao refers to them only by
     * these indexes.
     */
    public static final String[] COLUMN_MENU_DIC = {
            "_id", "searchText"};

}
