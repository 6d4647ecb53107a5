/*
 * Shows the recorded tracks passed in through the launching Intent as a list, one row per track
 * that is present, each with an instrument label and image. Tapping a row plays click sound 7
 * through the shared sound manager, returns that row's track number and list position to the
 * caller, and closes the screen. The close button plays the same sound and closes without setting
 * a result.
 */
package dranonix.fola;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Supp extends Activity {
	Button closeButton = null;
	TextView trackView = null;
	int imgp;
	float img;
	private ListView maListViewPerso ;
	int size;
		
	@SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		String truc;
		int j;
        setContentView(R.layout.activity_supp);

        Intent i = getIntent();
		// The map is keyed by track number from 1 to size. Each entry holds an instrument code
		// under "i": 1 dranonix, 2 dununs, 3 dranonix touch.
		HashMap<Integer, HashMap<String, Float>> hashMap = (HashMap<Integer, HashMap<String, Float>>) 
				i.getSerializableExtra("map");
		
		truc=i.getStringExtra("size");
		// A missing or non-numeric "size" extra makes parseInt throw, so the caller must always
		// send it as a decimal string.
		size = Integer.parseInt(truc);
		trackView = findViewById(R.id.track);
		
		// An empty map only changes the header text; the list is then built with no rows.
		if (hashMap.isEmpty())
		trackView.setText(getResources().getString(R.string.norec));
		
		closeButton = this.findViewById(R.id.close);		
		
		maListViewPerso = findViewById(R.id.listviewperso);  
		maListViewPerso.setSelection(0);
		//la liste va contenir plusieurs hashmap contenant chacune un item
		ArrayList<HashMap<String, String>> listItem = new ArrayList<HashMap<String, String>>();
		HashMap<Integer, Integer> position = new HashMap<Integer, Integer>();
		String inst ="";
		int dj = 0;
		int dun = 0;
		int djt = 0;
		// po counts only present tracks, so gaps in track numbers collapse: if only tracks 2 and 5
		// exist, they become rows 1 and 2.
		int po = 0;
		//creation d'une hashmap pour gerer l'item
		for (int z=1 ; z<=size ; z++){
			HashMap<String,String> map = new HashMap<String,String>();
			if (hashMap.get(z)!=null) {
				po++;
				position.put(po, z);
				// Codes other than 1, 2 and 3 leave the label empty and put no image entry in the
				// row.
				img = hashMap.get(z).get("i");
				inst ="";
				
				// Each instrument has its own counter. The codes 1, 2, 1 give "Dranonix n°1",
				// "Dununs n°1", "Dranonix n°2".
				if (img==1) {dj++; inst = "Dranonix n°"+dj;}
				if (img==2) {dun++; inst = "Dununs n°"+dun;}
				if (img==3) {djt++; inst = "Dranonix touch n°"+djt;}
				
				//on enregistre les différentes informations dans la hashmap
				map.put("nb", Integer.toString(z));
				map.put("mb", inst);
				map.put("z", Integer.toString(po));
				map.put("description", getResources().getString(R.string.deltrack1)+ po);

					// Codes 1 and 3 share the same drawable, so only the label tells them apart.
					if (img==1.0) {j =R.drawable.dranonix ; map.put("img", String.valueOf(j));}
					if (img==3.0) {j =R.drawable.dranonix ; map.put("img", String.valueOf(j));}
					if (img==2.0) {j =R.drawable.doumdoum ; map.put("img", String.valueOf(j));}
				//enfin on ajoute cette hashMap dans la arrayList
				listItem.add(map);
				}}

		//on cree un simple adapter
		SimpleAdapter mSchedule = new SimpleAdapter (this.getBaseContext(), listItem,
				R.layout.affichageitem,
				new String[] {"img", "description", "mb"}, 
				new int[] {R.id.img, R.id.titre, R.id.description});
		// Only img, description and mb are bound to views; nb and z stay in each row map for the
		// click handler.
		maListViewPerso.setAdapter(mSchedule);
		
		maListViewPerso.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				v.setSelected(true);
				DranonixFolaActivity.mSoundManager.playSound(7,  1, 1, 1);

				@SuppressWarnings("unchecked")
				HashMap<String, String> map =(HashMap<String, String>) maListViewPerso.getItemAtPosition(position);

				// The row map returned here is the same one built in the loop, so its keys match
				// those set there.
				imgp= Integer.parseInt(map.get("img"));
				String truc2=map.get("nb");
				String truc;
				truc = map.get("z"); 

				Intent intent= new Intent();
				
				// With only tracks 2 and 5 present, tapping the second row returns "5" and "2".
				intent.putExtra("passInfo", truc2);
				intent.putExtra("passInfo2", truc);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

        View.OnClickListener button4 = new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				DranonixFolaActivity.mSoundManager.playSound(7,  1, 1, 1);
				finish();
			}	
		};

		// Finishing without setResult leaves the default RESULT_CANCELED for the caller.
		closeButton.setOnClickListener(button4);
 
    }
  
}
