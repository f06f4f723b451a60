package com.bravetix.hindikahanieight;

/**
 * Shared names for the favourites database and table and the link added to shared text.
 */
class Constant {
    //Name of the database
    public static String database="shayarilikhe.db";
    //tablename
    public static String tablename="favourite";
    //url of the developer's other apps
    public static String moreapp="https://play.google.com/store/apps/developer?id=Example+Studio";
}
