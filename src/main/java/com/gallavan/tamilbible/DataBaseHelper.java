/*
 * Wraps an SQLite database that ships as an app asset: on construction it checks whether the file
 * exists under the app's databases folder, opening it if so and otherwise copying it from assets
 * and then adding the bookmark and notes tables. All queries go through the shared myDataBase
 * handle opened by openDatabase, so construction must finish before any query runs. Verse queries
 * join the hindibible table with bookmark rows whose column3 holds a verse ID, and turn book
 * numbers into names through the oldBooks, newBooks and allBooks arrays loaded from resources.
 * Nearly every method catches its own exceptions and returns an empty list, -1, null or a fixed
 * string instead of throwing.
 */
package com.gallavan.tamilbible;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallavan.tamilbible.model.Chapter;
import com.gallavan.tamilbible.model.Notes;
import com.gallavan.tamilbible.model.Praises;
import com.gallavan.tamilbible.model.Quotes;
import com.gallavan.tamilbible.model.QuotesCategory;
import com.gallavan.tamilbible.model.Verse;
import com.gallavan.tamilbible.utils.AppUtils;
import com.facebook.FacebookSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataBaseHelper extends SQLiteOpenHelper {

 //The Android's default system path of your application database.
    private String DB_PATH;

 private static String DB_NAME = "tamilbible.db"; // Database name
 /**
  * Handle used by every query method; it stays null until openDatabase succeeds.
  */
 public SQLiteDatabase myDataBase;
 public static String MODULE = "DataBaseHelper";
 /**
  * Static, so all instances share it; each method that sets it overwrites the value left by the
  * previous call.
  */
 public static String TAG = "";

    /**
     * Left empty because the schema comes from the asset copy made by createDatabase and the
     * tables added by initDatabase, not from SQLiteOpenHelper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    private static final int DATABASE_VERSION = 2;


    private static final String TABLE_BOOKS = "Books";

    private static final String KEY_ID = "id";
    /**
     * The generic column3 and status columns are shared by the bookmark and notes tables.
     */
    private static final String KEY_COLUMN3 = "column3";
    /**
     * Holds "1" for bookmark rows and, for notes, the creation time in milliseconds stored as
     * text.
     */
    private static final String KEY_STATUS = "status";
    private static final String KEY_CREATED_DATE = "CreatedDate";

    private static final String TABLE_PRAISES = "ThousandPraises";

    private static final String COL_ID = "id";
    private static final String COL_TITLE = "Titles";
    private static final String COL_BOOKS = "Books";

    private static final String TABLE_QUOTES = "Quotes";

    

    private static final String TABLE_BOOKMARK = "bookmark";
    private static final String TABLE_NOTES = "notes";

    private static final String TABLE_QUOTES_CATEGORY = "Quotes_Category";

    /**
     * Book names from string resources; allBooks is oldBooks followed by newBooks, so book number
     * n maps to allBooks[n-1].
     */
    private String[] oldBooks;
    private String[] newBooks;
    private String[] allBooks;
 /**
  * Removes every run of characters other than ASCII letters and spaces; for example "Ab 12"
  * becomes "Ab " and then "Ab" after trim().
  */
 private String regExForAlphaOnly = "[^a-zA-Z ]+";
   private AppCompatActivity mActivity;

    MyPreferences myPref;
    /**
  * Constructor Takes and keeps a reference of the passed activity in order to access to the application assets and resources.
  * @param activity
  */

 public DataBaseHelper(AppCompatActivity activity) throws IOException {

  // The version number is handed to SQLiteOpenHelper, but onUpgrade does nothing, so changing it
  // migrates nothing.
  super(activity, DB_NAME, null, DATABASE_VERSION);
  TAG = "DataBaseHelper";
  mActivity=activity;
  DB_PATH = activity.getApplicationInfo().dataDir + "/databases/";
   oldBooks   = activity.getResources().getStringArray(R.array.old_testamente);
       newBooks = activity.getResources().getStringArray(R.array.new_testamente);

       // The order of concatenation matters: getVerseList, getBookMarksList and geVerseByWord
       // index allBooks by book number minus one, which lines up only if the old names come first.
       List<String> list = new ArrayList<String>(Arrays.asList(oldBooks));
       list.addAll(Arrays.asList(newBooks));

       Object[] objectList = list.toArray();
       // copyOf with String[].class turns the Object[] from toArray into a typed String array.
       allBooks = Arrays. copyOf(objectList, objectList.length, String[]. class);
  // Only the existence of the file is tested; an existing file is opened as it is, otherwise it is
  // copied from assets.
  boolean dbExist = checkDatabase();

  myPref = new MyPreferences(activity);

  if(dbExist){
      openDatabase();
  }
  else
  {
      System.out.println("Database doesn't exist");
   createDatabase();
  }
 }

 /**
  * Creates a empty database on the system and rewrites it with your own database.
  * */
 public void createDatabase() throws IOException{
  // Checks again so that a call on an existing file does nothing and never overwrites stored
  // bookmarks or notes.
  TAG = "createdatabase";
     boolean dbExist = checkDatabase();
  if(!dbExist){
        // Lets SQLiteOpenHelper create the databases folder and an empty file; copyDatabase then
        // closes this helper and overwrites that file.
        this.getReadableDatabase();
   try {

             // The order is required: the file must be copied before it is opened, and opened
             // before initDatabase can add tables through myDataBase.
             copyDatabase();
             openDatabase();
             initDatabase();

         } catch (IOException e) {

             e.printStackTrace();
             // Turns the IOException into an Error, which callers catching the declared
             // IOException will not catch.
             throw new Error("Error copying database");

         }
     }
    }

    /**
     * Adds the bookmark and notes tables, each with an integer key plus column3 and status text
     * columns; any failure, such as a table that already exists, is swallowed.
     */
    private void initDatabase(){
        TAG = "initdatabase";
        try {
            myDataBase.execSQL("CREATE TABLE bookmark(id INTEGER PRIMARY KEY,column3 TEXT,status TEXT)");
            myDataBase.execSQL("CREATE TABLE notes(id INTEGER PRIMARY KEY,column3 TEXT,status TEXT)");
        }
        catch (Exception e){

        }
    }


 /**
  * Check if the database already exist to avoid re-copying the file each time you open the application.
  * @return true if it exists, false if it doesn't
  */
 private boolean checkDatabase(){
  // Looks only at whether the file is present, not whether it is a valid database, so a partly
  // copied file still counts as existing.
  TAG = "checkdatabase";
  boolean checkDB = false;

  try{
   String myPath = DB_PATH + DB_NAME;
   File dbfile = new File(myPath);
   checkDB = dbfile.exists();

  }catch(SQLiteException e){

   System.out.println("Database doesn't exist");

  }

  return checkDB;
 }

 /**
  * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
  * This is done by transferring bytestream.
  * */
 private void copyDatabase() throws IOException{
  TAG = "copydatabase";
  String s = mActivity.getApplicationInfo().dataDir + "/databases";

  File f = new File(s + "/");

  // Closes the helper's handle and myDataBase before the file underneath them is overwritten.
  this.close();

  // mkdir creates only the last folder, which is enough because the app's data directory already
  // exists.
  if(!f.exists())
   f.mkdir();

  //Open your local db as the input stream
  InputStream myInput = mActivity.getAssets().open("databases/tamilbible.db");

  // Path to the just created empty db
  String outFileName = DB_PATH + DB_NAME;

  //Open the empty db as the output stream
  OutputStream myOutput = new FileOutputStream(outFileName);

  //transfer bytes from the inputfile to the outputfile
  byte[] buffer = new byte[1024];
  int length;
  // read returns -1 at the end of the stream, ending the loop; each pass writes only the number of
  // bytes actually read.
  while ((length = myInput.read(buffer))>0){
   myOutput.write(buffer, 0, length);
  }

  //Close the streams
  myOutput.flush();
  myOutput.close();
  myInput.close();

 }

 public void openDatabase() throws SQLException{
  //Open the database
  try {
   String myPath     = DB_PATH + DB_NAME;
   // Opens the file read-write by path instead of through getWritableDatabase; any failure is
   // swallowed and leaves myDataBase as it was, so later queries fail inside their own catch
   // blocks and return their defaults.
   myDataBase      = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
  }
  catch (Exception e)
  {

  }
 }

 @Override
 public synchronized void close() {

        try {
            // Closes the helper's own handle first and then the separately opened myDataBase;
            // errors from either are ignored.
            super.close();
            if(myDataBase != null)
                myDataBase.close();
        }
        catch (Exception e){

        }
 }


 /**
  * Does nothing, so a version change keeps the existing file with its bookmarks and notes.
  */
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


 }

 public ArrayList<Chapter> getChapters(int BookID){
  ArrayList<Chapter> chapter= new ArrayList<Chapter>();;
  try {
      SQLiteDatabase mydb = myDataBase;
      SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();
      // Distinct rows over a constant column and Chapter give one row per chapter number of the
      // book, ordered by ID.
      sqliteBuilder.setDistinct(true);
      // Create 0 _id and use as listview content provider
      String[] projection = new String[] { "0" + " _id",
              "Chapter" };
      // BookID is an int, so joining it into the WHERE text yields a plain number such as Book=5.
      String where = "Book" + "="+ BookID;
     sqliteBuilder.setTables("hindibible");
      Cursor c = sqliteBuilder.query(mydb, projection, where, null,
              null, null, "ID asc");




   if (c.moveToFirst()) {
    do {
        Chapter chapterlist = new Chapter();
        chapterlist.setChapterId(c.getString(0));
        chapterlist.setChapterName(c.getString(1));
        chapter.add(chapterlist);
          } while (c.moveToNext());
         }
   c.close();


        }

  catch(Exception ex){

      Log.e("getchapter", ex.toString());
  }
  // Returns whatever was gathered before an error, or an empty list.
  return chapter;
 }

 public ArrayList<Verse> getVerseList(int bookId, int chapter, int versionId ){
     TAG = "getVerseList";
     ArrayList<Verse> verseList = new ArrayList<>();
            try{
                       // The left join keeps every verse of the chapter; a verse with no bookmark
                       // row whose column3 matches its ID gets nulls in the bookmark columns.
                       String selectQuery = " select hb.*,b.id,b.column3 from hindibible hb left join bookmark b on hb.ID = b.column3 where hb.Book= "+ bookId + " and hb.Chapter =  "+ chapter + " order by hb.ID asc";

                        Cursor cursor = myDataBase.rawQuery(selectQuery, null);

                        if (cursor.moveToFirst()) {
                            do {
                                String singleId = cursor.getString(0);

                                Verse verse = new Verse();
                                verse.setVerseId(singleId);
                                // Book comes back as text; parsing it gives the allBooks index, so
                                // book 1 reads allBooks[0]; a non-numeric or out-of-range value
                                // throws and ends the list at the rows already added.
                                int selectedBook =Integer.parseInt(cursor.getString(1));
                                verse.setBookId(Integer.toString(selectedBook));
                                verse.setChapterId(cursor.getString(2));
                                verse.setVersion(cursor.getString(3));
                                verse.setNKJ(cursor.getString(4));
                                verse.setBookName(allBooks[selectedBook-1].replaceAll(regExForAlphaOnly, "").trim());

                            // Index 5 is read as the joined bookmark id; null there means the left
                            // join found no bookmark, and the empty id then tells setBookMark to
                            // insert rather than delete.
                            String Bookmarkedid=cursor.getString(5);
                                if(Bookmarkedid!=null){
                                    verse.setBookMarked(true);
                                    verse.setBookMarkId(Bookmarkedid);

                                }
                            else

                            {
                                verse.setBookMarked(false);
                                verse.setBookMarkId("");

                            }
                                verseList.add(verse);
                            } while (cursor.moveToNext());
                        }
                        cursor.close();

                  }
               catch(Exception ex){
            Log.e("getVerseList", ex.toString());
                 }
            return verseList;
        }

 /**
  * Finds the hindibible ID of a verse by matching Book, Chapter and the Version column against
  * verseId; returns -1 for verseId -1, for no match or on any error, and the lowest ID if several
  * rows match.
  */
 public int getRowId(int bookId,int chapterId,int verseId){
        if(verseId==-1){
            return -1;
       }
        int rowId= -1;
  try {
      SQLiteDatabase mydb = myDataBase;
      SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();

      String[] projection = new String[] {  "0" + " _id",
              "ID" };
      String where = "Book" + "="+ bookId+" AND Chapter"+"="+chapterId+" AND Version"+"="+verseId;
      sqliteBuilder.setTables("hindibible");
      Cursor cursor =  sqliteBuilder.query(mydb, projection, where, null,
                null, null, "ID asc");
                cursor.moveToFirst();

      if (cursor.getCount() >= 1) {

          rowId=cursor.getInt(cursor.getColumnIndex("ID"));

      }
      cursor.close();


  }
  catch (Exception ex){

  }
        return rowId;
       }

    /**
     * Reads every notes row: the id, the text from column3 and the status value, which setNotes
     * stored as the creation time in milliseconds.
     */
    public ArrayList<Notes> getNotesList(){
        ArrayList<Notes> notesList = new ArrayList<>();
        Notes notes;
        Cursor cursor = null;
        try {
            SQLiteDatabase mydb = myDataBase;
            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();
            String selectQuery = "SELECT * FROM "+TABLE_NOTES;
            cursor = mydb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex(KEY_ID));
                    String name = cursor.getString(cursor.getColumnIndex(KEY_COLUMN3));
                    // getLong on the stored text gives back the number written by setNotes or
                    // updateNotes.
                    long createdDate = cursor.getLong(cursor.getColumnIndex(KEY_STATUS));
                    notes = new Notes();
                    notes.setNoteId(id);
                    notes.setDescription(name);
                    notes.setDateTime(createdDate);
                    notesList.add(notes);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
            cursor.close();

        }
        return notesList;
    }

    /**
     * Stores the note in column3 and the current time in milliseconds, as text, in status; returns
     * the new row id, or -1 if the insert fails or throws.
     */
    public long setNotes(String note) {
        try {
            Calendar cal = Calendar.getInstance();
            SQLiteDatabase mydb = myDataBase;
            ContentValues values = new ContentValues();
            values.put(KEY_COLUMN3, note);
         values.put(KEY_STATUS, ""+cal.getTimeInMillis());


         return mydb.insert(TABLE_NOTES, null, values);

        }
        catch (Exception ex){

            return -1;
        }
    }

    /**
     * Rewrites the text and status of the row whose id equals getNoteId(), keeping the note's own
     * time rather than the current one; returns the number of rows changed, or -1 on error.
     */
    public long updateNotes(Notes notes){
        try {
            Calendar cal = Calendar.getInstance();
            SQLiteDatabase mydb = myDataBase;

            ContentValues values = new ContentValues();
            values.put(KEY_COLUMN3, notes.getDescription());
            values.put(KEY_STATUS, ""+notes.getDateTime());


            return mydb.update(TABLE_NOTES, values, KEY_ID + " = ?",
                    new String[] { notes.getNoteId() });

        }
        catch (Exception ex){

            return -1;
        }
    }

    /**
     * Deletes the note with this id and returns how many rows were removed, 0 if none matched, or
     * -1 on error.
     */
    public long DeleteNotes(int noteId){
        try {


            SQLiteDatabase mydb = myDataBase;

return mydb.delete(TABLE_NOTES, KEY_ID + " = ?",
        new String[] { noteId+""});
        }
        catch (Exception ex){

            return -1;
        }
    }

    /**
     * Performs the same delete on the notes table as DeleteNotes.
     */
    public long DeleteNotesTag(int noteId){
        try {


            SQLiteDatabase mydb = myDataBase;

            return mydb.delete(TABLE_NOTES, KEY_ID + " = ?",
                    new String[] { noteId+""});
        }
        catch (Exception ex){

            return -1;
        }
    }

    public int setBookMark(Verse verse){
        String msg="";
        int msgId=0;
     try {


            SQLiteDatabase mydb = myDataBase;


            String id =verse.getVerseId();
            String qryId=verse.getBookMarkId();
            ContentValues values = new ContentValues();

            // A verse with an id but no bookmark id gets a new bookmark. A verse that already has
            // a bookmark id has that row deleted. Returns BOOKMARK_ADDED, BOOKMARK_REMOVED, or 0 when
            // nothing happened or on error.
            if(!id.equals("") && qryId.equals("")) {

            values.put(KEY_COLUMN3, verse.getVerseId());
                values.put(KEY_STATUS, "1");

                // The insert's row id is written back into the verse, so passing the same Verse
                // object again removes this bookmark; a failed insert stores "-1".
                verse.setBookMarkId("" + mydb.insert(TABLE_BOOKMARK, null, values));
                msg="Verse added to bookmarks";
                msgId=AppUtils.BOOKMARK_ADDED;


          }
            else if(!qryId.equals(""))
            {
                mydb.delete(TABLE_BOOKMARK, KEY_ID + " = ?",
                        new String[] { qryId +""});
                // Clearing the id lets the next call on this Verse add the bookmark again.
                verse.setBookMarkId("");
             msg="Verse removed from bookmarks";
                msgId=AppUtils.BOOKMARK_REMOVED;
            }

         Toast.makeText(FacebookSdk.getApplicationContext(),msg, Toast.LENGTH_LONG);


     }
        catch (Exception ex){
           ex.printStackTrace();
            Log.e("setBookMark Exception", ex.toString());
        }

     return msgId;
    }

    /**
     * Returns "" when verseId is -1 or getRowId finds no verse, "1" when a bookmark row for that
     * verse has status "1" and versionId is 0, and "2" in every other case, errors included.
     */
    public String bookmarkCheck(int bookId, int chapterId, int verseId, int versionId, String tag){
     String result= "2";



        if(verseId==-1){
            return "";
        }
        try {
            int rowId=getRowId(bookId,chapterId,verseId);

            if(rowId==-1){
                return "";
            }


            SQLiteDatabase mydb = myDataBase;

            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();

            String[] projection = new String[]{"0" + " _id",
                    KEY_COLUMN3, KEY_STATUS, KEY_ID };

                  // Bookmark rows store the verse ID as text in column3, so the row id is quoted:
                  // with rowId 123 the filter is column3='123'.
                  String where=KEY_COLUMN3+"='"+rowId+"'";
            sqliteBuilder.setTables(TABLE_BOOKMARK);
            Cursor cursor = sqliteBuilder.query(mydb, projection, where, null,
                    null, null, "" + KEY_ID + "  asc");

            if (cursor != null ) {
                cursor.moveToFirst();
                if (cursor.getCount() >= 1) {

                    // Only the first bookmark row by id is examined when several exist for the
                    // same verse.
                    if (cursor.getString(cursor.getColumnIndex(KEY_STATUS)).equals("1") && versionId == 0) {
                        result= "1";
                    }
                    else{
                        result = "2";
                    }
                }
                else{
                    result = "2";
                }
                cursor.close();
            }
            else{
                result = "2";

            }
        }


        catch (Exception ex){

        }
        return result;
       }
    /**
     * The inner join returns only bookmarked verses, one per bookmark row; the method returns
     * null, not an empty list, when there are none or on error.
     */
    public ArrayList<Verse> getBookMarksList(){
        TAG = "getBookMarksList";
        ArrayList<Verse> verseList = new ArrayList<>();
        try{
            // Index 5 is read as CreatedDate and index 6 as the bookmark id, which setBookMark
            // needs to delete the row later.
            String selectQuery = "select hb.* ,b.CreatedDate,b.id from hindibible hb ,bookmark b where hb.ID = b.column3";

            Cursor cursor = myDataBase.rawQuery(selectQuery, null);
           if(cursor.getCount()>0){

               cursor.moveToFirst();

            if (cursor.moveToFirst())  {
                do {

                    Verse verse = new Verse();
                    verse.setVerseId(cursor.getString(0));
                    int selectedBook =Integer.parseInt(cursor.getString(1));
                    verse.setBookId(Integer.toString(selectedBook));
                    verse.setChapterId(cursor.getString(2));
                    verse.setVersion(cursor.getString(3));
                    verse.setNKJ(cursor.getString(4));
                    verse.setBookName(allBooks[selectedBook-1].replaceAll(regExForAlphaOnly, "").trim());
                    verse.setCreatedDate(cursor.getString(5));
                    verse.setBookMarkId(cursor.getString(6));


                    verseList.add(verse);
                } while (cursor.moveToNext());
            }

       cursor.close();
       return verseList;
           }
           cursor.close();

          }
        catch(Exception ex){

     ex.printStackTrace();

        }
        return null;


    }

    /**
     * Picks one hindibible row with ORDER BY RANDOM() LIMIT 1 and left joins its bookmark; returns
     * null if no row comes back or anything fails, otherwise stamps the verse with the current
     * time.
     */
    public Verse getRandomVerse(){
        Verse verse = null;
        try{
            SQLiteDatabase mydb = myDataBase;

            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();

            String selectQuery = "SELECT a.*,b.id,b.column3 FROM (SELECT * FROM hindibible ORDER BY RANDOM() LIMIT 1)a left join (SELECT * FROM bookmark )b on a.ID=b.column3";

            Cursor cursor = mydb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {

                    int id=Integer.parseInt(cursor.getString(1));
                    String[] refer=null;

                    int tempId =id-1 ;
                      // Books 1 to 39 are looked up in oldBooks at id-1 and later books in
                      // newBooks at id minus oldBooks.length minus 1; with 39 old names, book 40
                      // maps to newBooks[0]; names are trimmed but not stripped.
                      if(id-1<39){
                        tempId = id-1;
                        refer=oldBooks;

                   }
                    else if (id-1 >38) {

                        tempId = id -oldBooks.length-1;
                        refer=newBooks;
                    }

                    verse = new Verse();
                    verse.setVerseId(cursor.getString(0));
                    verse.setBookId(Integer.toString(id));
                    verse.setChapterId(cursor.getString(2));
                    verse.setVersion(cursor.getString(3));
                    verse.setNKJ(cursor.getString(4));
                    verse.setBookName(refer[tempId].trim());



                    String bookMark=cursor.getString(5);
                    if(bookMark!=null){
                        verse.setBookMarked(true);
                        verse.setBookMarkId(bookMark);

                    }
                    else

                    {
                        verse.setBookMarked(false);
                        verse.setBookMarkId("");

                    }

                } while (cursor.moveToNext());
            }
            cursor.close();
         // With no row read, verse is still null here; the call then throws and the catch below
         // returns null.
         verse.setRandomVerseDate(new Date().getTime());
            return verse;
        }
        catch (Exception ex){


        }

        return verse;
    }


    /**
     * Loads one verse by its hindibible ID with the same book mapping as getRandomVerse, except
     * that names of books below 40 are stripped to letters.
     */
    public Verse getCurrentRandomVerse(String verseId){
        Verse verse = null;
        try{
            SQLiteDatabase mydb = myDataBase;

            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();

            String selectQuery = "SELECT a.*,b.id,b.column3 FROM (SELECT * FROM hindibible WHERE ID= "+verseId+" )a left join (SELECT * FROM bookmark )b on a.ID=b.column3";

            Cursor cursor = mydb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {
                    int id=Integer.parseInt(cursor.getString(1));
                    String[] refer=null;

                    int tempId =id-1 ;
                    if(id-1<39){
                        tempId = id-1;
                        refer=oldBooks;

                    }
                    else if (id-1 >38) {

                        tempId = id -oldBooks.length-1;
                        refer=newBooks;
                    }

                    verse = new Verse();
                    verse.setVerseId(cursor.getString(0));
                    verse.setBookId(Integer.toString(id));
                    verse.setChapterId(cursor.getString(2));
                    verse.setVersion(cursor.getString(3));
                    verse.setNKJ(cursor.getString(4));
                    // only old testament names are stripped to letters
                    String verseName = id-1<39 ? refer[tempId].replaceAll(regExForAlphaOnly, "") : refer[tempId];
                    verse.setBookName(verseName.trim());



                    String bookMark=cursor.getString(5);
                    if(bookMark!=null){
                        verse.setBookMarked(true);
                        verse.setBookMarkId(bookMark);

                    }
                    else

                    {
                        verse.setBookMarked(false);
                        verse.setBookMarkId("");

                    }


                } while (cursor.moveToNext());
            }
            cursor.close();
            verse.setRandomVerseDate(new Date().getTime());
            return verse;
        }
        catch (Exception ex){


        }

        return verse;
    }

    /**
     * Substring search in the NKJ column: mode 0 limits to books up to oldBooks.length, mode 1 to
     * books after that through allBooks.length, and mode 2 searches all books.
     */
    public ArrayList<Verse> geVerseByWord(int BookRangeMode, String key){
        TAG = "geVerseByWord";
        ArrayList<Verse> verseList = new ArrayList<>();
        Verse verse;
        Cursor cursor = null;
        String[] refer=null;
        int lengthrange=0;

        try {
            SQLiteDatabase mydb = myDataBase;
            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();
            String selectQuery="";
            String[] selectionArgs=null;

            if(BookRangeMode==0){

                selectQuery = "SELECT * FROM hindibible where NKJ like ? AND Book <=  "+oldBooks.length; // old testament
                // Binding passes the key as a value rather than SQL text; % and _ inside the key
                // still act as LIKE wildcards.
                selectionArgs = new String[]{"%"+key+"%"};

            }else if(BookRangeMode == 1){
                selectQuery = "SELECT * FROM hindibible where NKJ like ? AND Book BETWEEN "+(oldBooks.length+1)+" AND "+allBooks.length; // new testament
                selectionArgs = new String[]{"%"+key+"%"};

            }
            else if(BookRangeMode == 2){
                selectQuery = "SELECT * FROM hindibible where NKJ like ?"; // all books
                selectionArgs = new String[]{"%"+key+"%"};

            }

            cursor = mydb.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    int id=Integer.parseInt(cursor.getString(1));

                    if(BookRangeMode==0){
                        lengthrange = oldBooks.length;
                    }
                    else if(BookRangeMode==1){
                        lengthrange = allBooks.length;
                    }
                    else if(BookRangeMode==2){
                        lengthrange = allBooks.length;
                    }

                    // Skips rows whose book number lies beyond the names used; the SQL range
                    // already limits modes 0 and 1, so this mainly stops mode 2 from indexing past
                    // allBooks.
                    if(!(id-1>=lengthrange)) {
                        if(BookRangeMode==0){
                            refer=oldBooks;
                        }
                        else if(BookRangeMode==1){
                            refer=newBooks;
                        }
                        else if(BookRangeMode==2){
                            refer=allBooks;
                        }
                        verse = new Verse();
                        verse.setVerseId(cursor.getString(0));
                        verse.setBookId(Integer.toString(id));
                        String chapterId = cursor.getString(2);
                        verse.setChapterId(chapterId);
                        verse.setVersion(cursor.getString(3));
                        verse.setNKJ(cursor.getString(4));

                        String bookName = "";
                        // Old-testament and all-book names are indexed directly by id-1 and
                        // stripped to letters; new-testament names are offset by oldBooks.length
                        // and kept as they are.
                        if(BookRangeMode == 0 || BookRangeMode == 2){
                            bookName = refer[id-1];;
                            bookName = bookName.replaceAll(regExForAlphaOnly,"");
                        }

                        else{
                            int tempId = id - oldBooks.length-1;
                            bookName = refer[tempId];
                        }
                        // The chapter is appended, so name "Ab" with chapter "3" gives "Ab-3".
                        verse.setBookName(bookName.trim()+"-"+chapterId);

                        verseList.add(verse);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();

        }
        catch(Exception ex){

            ex.printStackTrace();
            cursor.close();

        }
        return verseList;

    }

    /**
     * Reads every praise row by column position: id, title and book text.
     */
    public ArrayList<Praises> getPraises(){
        ArrayList<Praises> PraisesList = new ArrayList<>();
        Praises praise;
        Cursor cursor = null;
        try {
            SQLiteDatabase mydb = myDataBase;
            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();
            String selectQuery = "SELECT * FROM ThousandPraises";

            cursor = mydb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    String Objid = cursor.getString(0);
                    String Titles = cursor.getString(1);
                    String Books = cursor.getString(2);
                    praise = new Praises();
                    praise.setId(Objid);
                    praise.setTitles(Titles);
                    praise.setBooks(Books);
                    PraisesList.add(praise);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
            cursor.close();

        }
        return PraisesList;
    }

    /**
     * Reads all quote categories by position: integer id, category name and description.
     */
    public ArrayList<QuotesCategory> getQuotesCategory(){
        ArrayList<QuotesCategory> QuotesCategoryList = new ArrayList<>();
        QuotesCategory QuotesCategory;
        Cursor cursor = null;
        try {
            SQLiteDatabase mydb = myDataBase;
            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();
            String selectQuery = "SELECT * FROM Quotes_Category";

            cursor = mydb.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    int Objid = cursor.getInt(0);
                    String Category = cursor.getString(1);
                    String description = cursor.getString(2);
                    QuotesCategory = new QuotesCategory();
                    QuotesCategory.set_id(Objid);
                    QuotesCategory.setCategory(Category);
                    QuotesCategory.setDescription(description);
                    QuotesCategoryList.add(QuotesCategory);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
            cursor.close();

        }
        return QuotesCategoryList;
    }

    /**
     * Returns the quotes whose Category equals the argument, bound as a parameter; columns are
     * read by position from the id through the verse.
     */
    public ArrayList<Quotes> getQuotes(String Category){
        ArrayList<Quotes> QuotesList = new ArrayList<>();
        Quotes Quote;
        Cursor cursor = null;
        try {
            SQLiteDatabase mydb = myDataBase;
            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();
            String selectQuery = "SELECT * FROM Quotes WHERE Category = ?";

            cursor = mydb.rawQuery(selectQuery, new String[]{String.valueOf(Category)});
            if (cursor.moveToFirst()) {
                do {
                    int _id = cursor.getInt(0);
                    String QtCategory = cursor.getString(1);
                    String KJV = cursor.getString(2);
                    String Book = cursor.getString(3);
                    String Chapter = cursor.getString(4);
                    String Verse = cursor.getString(5);
                    Quote = new Quotes();
                    Quote.set_id(_id);
                    Quote.setCategory(QtCategory);
                    Quote.setKJV(KJV);
                    Quote.setBook(Book);
                    Quote.setChapter(Chapter);
                    Quote.setVerse(Verse);
                    QuotesList.add(Quote);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
            cursor.close();

        }
        return QuotesList;
    }

    /**
     * Looks up a book by exact name and returns its first column; with several matches the last
     * row read wins, and -1 means no match or an error.
     */
    public  int getBookId(String BookName){
        int _id = -1;
        Cursor cursor = null;
        try {
            SQLiteDatabase mydb = myDataBase;
            SQLiteQueryBuilder sqliteBuilder = new SQLiteQueryBuilder();
            String selectQuery = "SELECT * FROM Books WHERE BookName = ?";

            cursor = mydb.rawQuery(selectQuery, new String[]{String.valueOf(BookName)});
            if (cursor.moveToFirst()) {

                do {
                    _id = cursor.getInt(0);

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
            cursor.close();

        }
        return _id;
    }
}
