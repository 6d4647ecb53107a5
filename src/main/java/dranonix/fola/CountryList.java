package dranonix.fola;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * Shows every row by its "name" column and always finishes with a result. "ROW_ID2" holds "new"
 * for an add request, the id of a row to open, or "a" when a row id is sent under "del" to be
 * deleted.
 */
public class CountryList extends Activity
{
   public static final String ROW_ID = "row_id";
   public static final int CODE_RETOUR = 0;
   private CursorAdapter conAdapter; // adaptateur pour le listView
   Long rowId;
   Button closeButton = null;
   Button addButton = null;

   /** appelled when the activity is first created */
   @Override
   public void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setContentView(R.layout.activity_list);
      closeButton = findViewById(R.id.close);
      addButton = findViewById(R.id.nouveau);
      
      
             final OnClickListener closeListener = new OnClickListener() {
                    public void onClick(View v) {
                          DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
                          finish();
                    }
              };
              closeButton.setOnClickListener(closeListener);

              final OnClickListener addListener = new OnClickListener() {
                 public void onClick(View v) {
                       DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
                       // pack data to send it to the main activity
                       Intent addNewContact = new Intent();
                       // "new" takes the place of a row id to ask for an add, and no "del" extra
                       // is set, unlike envoi and envoi2.
                       addNewContact.putExtra("ROW_ID2", "new"); 
                       setResult(RESULT_OK, addNewContact);
                       finish();
                 }
              };
             
              addButton.setOnClickListener(addListener);

      // get a reference to the listView and attach a listener
      ListView conListView = findViewById(R.id.listviewperso2);
      conListView.setOnItemClickListener(viewConListener);
      conListView.setOnItemLongClickListener(
         new AdapterView.OnItemLongClickListener()
         {
            public boolean onItemLongClick(AdapterView<?> parent, View view,
               int position, long id)
            {
               DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
               // There is no confirmation step here: envoi2 sets the result and finishes at once.
               deleteContact(id); // ask the calling activity to delete this row
               return false;
            }
         });
      // create a new CursorAdapter
      String[] from = new String[] {"name"}; // columns to get
      int[] to = new int[] {R.id.titre2}; // layout to place rows
      // The adapter starts with no cursor. GetContacts supplies one on every resume.
      conAdapter = new SimpleCursorAdapter(this, R.layout.affichageitem2, null, from, to);
      conListView.setAdapter(conAdapter); // set adapter for ListView
   } // end method onCreate

   @Override
   protected void onResume()
   {
      super.onResume();
      // This query runs on every resume because onStop drops the cursor; without it the list would
      // come back empty.
      new GetContacts().execute((Object[]) null);
   } // end method onResume

   @Override
   protected void onStop()
   {
      // changeCursor closes the cursor it replaces, so nothing stays open while the activity is
      // stopped. A null cursor is skipped.
      Cursor cursor = conAdapter.getCursor(); // get current cursor

      if (cursor != null)
         cursor.deactivate(); // deactivate it

      conAdapter.changeCursor(null); // adapted now has no cursor
      super.onStop();
   } // end method onStop

   OnItemClickListener viewConListener = new OnItemClickListener()
   {
      @Override
      public void onItemClick(AdapterView<?> parent, View view,
         int position, long id)
      {
         DranonixFolaActivity.mSoundManager.playSound(7, 1, 1, 1);
    	  // return the selected row id to the calling activity
    	  envoi(id);
      } // end method onItemClick
   };

  
   // send the row id to delete back to the calling activity
   private void deleteContact(long id)
   { 
	   // The row id goes in "del", and "ROW_ID2" carries "a" so the caller does not also open a
	   // row.
	   envoi2(id);
   } // end method deleteContact

   public void envoi2(long id){
       Intent addcon = new Intent();
       addcon.putExtra("del", String.valueOf(id));
       addcon.putExtra("ROW_ID2", "a");
       setResult(RESULT_OK, addcon);
       finish();
   }
	/**
	 * This mirrors envoi2: "del" carries "a" and "ROW_ID2" carries the selected row id.
	 */
	public void envoi(long id){
	       Intent addcon2 = new Intent();
		   addcon2.putExtra("del", "a"); // no row to delete
	       addcon2.putExtra("ROW_ID2", String.valueOf(id));
	       setResult(RESULT_OK, addcon2);
	       finish(); // return the selected row id to the calling activity
	}
	
	private String getStringResourceByName(String aString)
	{
	  // The string id is looked up by name at run time. A name with no matching string resource
	  // gives id 0, and getString then throws Resources.NotFoundException.
	  String packageName = "dranonix.fola";
	  int resId = getResources().getIdentifier(aString, "string", packageName);
	  return getString(resId);
	}
	
    /**
     * Asks for confirmation, then deletes the row off the UI thread. rowId holds the row so the
     * dialog callback can read it.
     */
    private void OpenContact(long id){
	rowId = id;
	AlertDialog.Builder alert = new AlertDialog.Builder(this);
	alert.setTitle(getStringResourceByName ("supp"));
	alert.setMessage(getStringResourceByName ("supress"));
	alert.setPositiveButton(getStringResourceByName ("oui"), new DialogInterface.OnClickListener()
	{
	    @Override
	    public void onClick(DialogInterface dialog, int button)
	    {
		   final DatabaseConnector dbConnector = new DatabaseConnector(CountryList.this);
		   
		   AsyncTask<Long, Object, Object> deleteTask = new AsyncTask<Long, Object, Object>()
		   {
		      @Override
		      protected Object doInBackground(Long... params)
		         {
		            dbConnector.deleteContact(params[0]);
		            return null;
		         } // end method doInBackground

			@Override   
		      protected void onPostExecute(Object result)
		      {
		         // finish only runs after the delete has completed, so the previous activity never
		         // sees the row still present.
		         finish(); // return to the previous Activity
		      } // end method onPostExecute
		   
		   }; // end AsyncTask
		         
		         // delete the contact from the database using an AsyncTask
		   deleteTask.execute(new Long[] {rowId});
	    }
	    } ); // end anonymous inner class
	    alert.setNegativeButton(getStringResourceByName("non"), null).show();
    } // end method OpenContact
   
   // performs database query outside GUI thread
   private class GetContacts extends AsyncTask<Object, Object, Cursor>
   {
      /**
       * Each task gets its own connector. It is opened on the worker thread and closed on the UI
       * thread after the cursor has been handed to the adapter.
       */
      DatabaseConnector dbConnector = new DatabaseConnector(CountryList.this);

      // perform the database access

      @Override
      protected Cursor doInBackground(Object... params)
      {
         dbConnector.open(); //open a database that is being used for read/write operations
         return dbConnector.getAllContacts(); //select all the contacts informations
      } // end method doInBackground

      @Override
      protected void onPostExecute(Cursor result)
      {
         // Any previous cursor is closed by changeCursor.
         conAdapter.changeCursor(result); // set the adapter's Cursor
         dbConnector.close(); //Release a database that is being used for read/write operations
      } // end method onPostExecute
   } // end class GetContacts
} // end class CountryList
