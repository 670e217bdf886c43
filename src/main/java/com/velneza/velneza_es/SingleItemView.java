/*
 * Displays one list item's details. onCreate reads the name, direction, distance and thumbnail URL
 * from the launching intent and puts the three strings into the text views of singleitemview. It
 * then hands the thumbnail URL and the image view to imageLoader.
 */
package com.velneza.velneza_es;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

public class SingleItemView extends Activity {
	// Declare Variables
	String name;
	String direction;
	String distance;
	String position;
	String thumbnail;
	String wrp_gallery;
	/**
	 * Created when the activity object is constructed, with this activity as its argument, and
	 * used only at the end of onCreate to fill the image view.
	 */
	ImageLoader imageLoader = new ImageLoader(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.singleitemview);
		// Retrieve data from the launching intent
		Intent i = getIntent();
		// Get the name
		name = i.getStringExtra("name");
		// Get the direction
		direction = i.getStringExtra("direction");
		// Get the distance
		distance = i.getStringExtra("distance");
		// Get the thumbnail URL
		thumbnail = i.getStringExtra("thumbnail");

		
		// Locate the TextViews in singleitemview.xml
		TextView txtname = (TextView) findViewById(R.id.tv_name);
		TextView txtdirection = (TextView) findViewById(R.id.tv_direction);
		TextView txtdistance = (TextView) findViewById(R.id.tv_distance);

		// Locate the ImageView in singleitemview.xml
		ImageView imgthumbnail = (ImageView) findViewById(R.id.iv_image);

		// Set results to the TextViews
		txtname.setText(name);
		txtdirection.setText(direction);
		txtdistance.setText(distance);
				

		// Load the thumbnail image
		imageLoader.DisplayImage(thumbnail, imgthumbnail);
	}
}
