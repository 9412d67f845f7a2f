/*
 * Lets the user choose a card template from a grid, pick a photo and enter details before
 * MainActivity draws the card. A tap stores the tile position under "id" in TinyDB and opens a
 * content picker. onActivityResult turns the picked Uri into a file path, either from MediaStore's
 * DATA column or by copying the image into the cache, then shows the dialog fragment. The dialog's
 * Next button sends path, name, born and gender as extras to MainActivity. Img feeds the grid from
 * the two parallel lists filled in onCreate.
 */
package com.ralreza.idcard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import unnamed.LogCatBroadcaster;

public class depan extends Activity
{
	/**
	 * Tile captions. Index i must match tumbnail and MainActivity's template array, since only the
	 * position is passed on.
	 */
	ArrayList<String> title = new ArrayList<String>();  
	ArrayList<Integer> tumbnail =  new ArrayList<Integer>();
	GridView grid;
	   @Override
	public void onCreate(Bundle savedInstanceState)
	{
		   LogCatBroadcaster.start(this);
		   super.onCreate(savedInstanceState);
		   setContentView(R.layout.depan);
		   
		   
		AdView adView = (AdView)this.findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());
		
		  title.add("Manchester United");  
		  
		  title.add("Arsenal F.C.");  
		  
		  title.add("Chelsea F.C."); 
		  
		  title.add("Liverpool F.C."); 
		  
		  title.add("Manchester City"); 
		  
		    
		    tumbnail.add(new Integer(R.drawable.mu));
		   	tumbnail.add(new Integer(R.drawable.arsenal));
		   	tumbnail.add(new Integer(R.drawable.chelsea));

		   	tumbnail.add(new Integer(R.drawable.liverpool));
		   	tumbnail.add(new Integer(R.drawable.mc));

		        
		    grid=(GridView)findViewById(R.id.grid);    
		        
		   
		    // The adapter keeps references to these two lists, not copies.
		    Img adapter = new Img(depan.this,title,tumbnail);  
		    grid.setAdapter(adapter);  
            grid.setOnItemClickListener (new ItemClickListener());
   	}
	   class ItemClickListener implements AdapterView.OnItemClickListener {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				TinyDB tinydb = new TinyDB(depan.this);
				// The position is stored before the picker opens because the picker result does
				// not carry it. MainActivity reads it back in onCreate.
				tinydb.putInt("id", position);
				idcard();		
			}
	   
	   	}
		public void idcard(){
			
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 1 is the value onActivityResult checks. A cancelled pick does not give
		// RESULT_OK, so nothing follows.
		startActivityForResult(Intent.createChooser(intent,"File Chooser"),1);
	 
	}
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	       if (requestCode == 1) {
	            if (resultCode == RESULT_OK) {
	                String selectedImagePath = getRealPathFromURI(data.getData());
	                // Null means the copy failed and its message was already shown, so no dialog
	                // opens.
	                if (selectedImagePath == null) return;
	                dialog dFragment = new dialog(selectedImagePath); 
	                dFragment.show(getFragmentManager(), "");
	        
	            } 
	       }

	  }
	 
	    /**
	     * Reads the DATA column of the first row as a file path, which MainActivity later passes
	     * to BitmapFactory.decodeFile. A provider with no such path, such as documents or downloads,
	     * has its image copied to a cache file instead; null, with the error shown, if it can't be read.
	     */
	    public String getRealPathFromURI(Uri contentUri) {
	        String[] proj = { MediaStore.Images.Media.DATA };
	        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
	        // -1 covers both a null cursor and a provider without the DATA column. Either case
	        // falls through to the copy below.
	        int column_index = cursor == null ? -1 : cursor.getColumnIndex(MediaStore.Images.Media.DATA);
	        // A first row whose DATA value is null also falls through, so the copy handles every
	        // case with no usable path.
	        if (column_index != -1 && cursor.moveToFirst() && cursor.getString(column_index) != null)
	        return cursor.getString(column_index);
	        try {
	            // Each call makes a new uniquely named file starting with "picked" in the cache
	            // directory. Its suffix is ".tmp" because the suffix passed is null.
	            File copy = File.createTempFile("picked", null, getCacheDir());
	            InputStream in = getContentResolver().openInputStream(contentUri);
	            FileOutputStream out = new FileOutputStream(copy);
	            byte[] buffer = new byte[8192];
	            // Copies in 8192-byte chunks until read returns -1 at the end of the stream. n is
	            // the number of bytes the last read filled.
	            for (int n; (n = in.read(buffer)) != -1;) out.write(buffer, 0, n);
	            in.close();
	            out.close();
	            return copy.getPath();
	        } catch (IOException e) {
	            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
	            return null;
	        }
	    }
		
		
	
	
   /**
    * The class is static with a public no-argument constructor because the framework uses that
    * constructor to recreate a fragment.
    */
   public static class dialog extends DialogFragment{
   	
   	/**
   	 * These view fields are filled in onCreateDialog and read later by the click and check
   	 * listeners.
   	 */
   	EditText nameInput,bornInput;
   	NumberPicker dayPicker,monthPicker,yearPicker;
   	RadioButton maleButton,femaleButton;
   	View contentView;
   	String path="";
   	public dialog(){
   	}
   	/** The path is kept in the arguments, which a fragment made again after a rotation gets back. */
   	public dialog(String path){
   		this.path = path;
   		Bundle arguments = new Bundle();
   		arguments.putString("path", path);
   		setArguments(arguments);
   	}
   	
	   @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		   path = getArguments().getString("path");
		   AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		   builder.setTitle("Create IDcard");
		   builder.setPositiveButton("Next",new NextClickListener());
		   
		   Context mContext = getActivity();  
		   LayoutInflater inflater = (LayoutInflater) mContext
	                 .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		   contentView =  new View(getActivity());
		   
		   contentView = inflater.inflate(R.layout.fragment,null); 
		   
		   // All ranges are inclusive: day 1 to 31 with no check against the month, month 1 to 12,
		   // and year 1980 to 2005.
		   dayPicker = (NumberPicker) contentView.findViewById(R.id.fragmentNumberPicker1);
		   dayPicker.setMinValue(1);
		   dayPicker.setMaxValue(31);
		  
		   
		   monthPicker = (NumberPicker) contentView.findViewById(R.id.fragmentNumberPicker2);
		   monthPicker.setMinValue(1);
		   monthPicker.setMaxValue(12);
		   
		   yearPicker = (NumberPicker) contentView.findViewById(R.id.fragmentNumberPicker3);
		   yearPicker.setMinValue(1980);
		   yearPicker.setMaxValue(2005);
		   
		  
		   nameInput = (EditText) contentView.findViewById(R.id.fragmentEditText1);
		   bornInput = (EditText) contentView.findViewById(R.id.fragmentEditText2);
                   
		   maleButton =  (RadioButton) contentView.findViewById(R.id.fragmentRadioButton1);
		   // Male starts checked, so a user who touches neither button sends "Male".
		   maleButton.setChecked(true);
		   // Each of the two listeners sets both buttons whenever one changes, so exactly one
		   // stays checked. Calling setChecked with the current state fires no listener, which
		   // ends the chain between them.
		   maleButton.setOnCheckedChangeListener(new MaleCheckedListener());
		  femaleButton =  (RadioButton) contentView.findViewById(R.id.fragmentRadioButton2);
		  femaleButton.setChecked(false);
		  femaleButton.setOnCheckedChangeListener(new FemaleCheckedListener());
		   builder.setView(contentView);
		   
		   AlertDialog alert = builder.create();
		   // A touch outside the dialog no longer closes it.
		   alert.setCanceledOnTouchOutside(false);
		return alert;
	}
	   class NextClickListener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			 // These extra keys must match the getString keys in MainActivity.onCreate, which
			 // reads all four.
			 Intent intent = new Intent(getActivity(),com.ralreza.idcard.MainActivity.class);
			 intent.putExtra("path", path);
			 intent.putExtra("name", nameInput.getText().toString());
			 // Example: bornInput text "X" with picks 5, 3, 1990 gives "X 5-3-1990", with no zero
			 // padding.
			 intent.putExtra("born", bornInput.getText().toString()+" "+dayPicker.getValue()+"-"+monthPicker.getValue()+"-"+yearPicker.getValue());
			 // Only maleButton is checked here. Any other state is sent as "Female".
			 if(maleButton.isChecked())
			 intent.putExtra("gender", "Male");
			 else
			 intent.putExtra("gender", "Female");
				
			 	startActivity(intent);
			 	
			 	// The dialog is dismissed after MainActivity starts, so leaving the card returns
			 	// to the grid rather than the dialog.
			 	dismiss();

		}
		   
	   }

	   class MaleCheckedListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			
			// buttonView.isChecked() equals the isChecked argument here, so the branch follows the
			// male button's new state.
			if(buttonView.isChecked()){
				femaleButton.setChecked(false);
				maleButton.setChecked(true);
			}else{
				femaleButton.setChecked(true);
				maleButton.setChecked(false);
			}
			
			
		}
		   
	   }
	   class FemaleCheckedListener implements CompoundButton.OnCheckedChangeListener{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				
				if(buttonView.isChecked()){
					femaleButton.setChecked(true);
					maleButton.setChecked(false);
				}else{
					femaleButton.setChecked(false);
					maleButton.setChecked(true);
				}
			}
			   
	   }
	   
   }
   
   /**
    * getItem and getItemId return fixed values, so clicks are handled by position alone in
    * ItemClickListener.
    */
   public class Img extends BaseAdapter  
   {  

   	 ArrayList <String> text;  
      ArrayList <Integer> image;  
      private Context mContext;  

      public Img(Context c, ArrayList<String> maintext, ArrayList<Integer> tumbnail )  
     {  
         mContext = c;   
        text = maintext;  
        image = tumbnail; 

               } 

     public int getCount() {  

    	 // The count comes from the caption list. The image list must be at least as long, or
    	 // getView throws on get(position).
    	 return text.size();
                     }  

     public Object getItem(int position) {  
         return null;  
            }  

     public long getItemId(int position) {  
         return 0;  
                           }  

     public View getView(int position, View convertView, ViewGroup parent) 
     {  

        View grid;  
        LayoutInflater inflater = (LayoutInflater) mContext  
               .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
        
    	 
    	 
         // A null convertView means there is no cell to reuse, so a new one is inflated from the
         // grid layout with no parent.
         if (convertView== null)
         {  

          grid = new View(mContext);  
           grid = inflater.inflate(R.layout.grid, null);  

                } 
         else {  
             grid = (View)convertView;  
                  }  
           // A recycled cell is filled again, since it still shows the item it last held.
           TextView textView = (TextView)grid.findViewById(R.id.grid_text);  
           ImageView imageView = (ImageView)grid.findViewById(R.id.grid_image);  
           textView.setText(text.get(position)); 
           imageView.setImageResource(image.get(position));  
         return  grid;  
                                 }  
                                 } 
}
