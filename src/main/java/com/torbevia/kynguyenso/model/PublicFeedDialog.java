package com.torbevia.kynguyenso.model;

import android.app.Activity;
import android.os.Bundle;

public class PublicFeedDialog {
	// not in use now: only builds the parameters, nothing is shown

	public static void publishFeedDialog(Activity activity, String Name,
			String Caption, String Description, String Link, String Picture) {
		// The keys are lowercase names; the Bundle is local to this method.
		Bundle params = new Bundle();
		params.putString("name", Name);	
		params.putString("caption", Caption);		
		params.putString("link", Link);
	}
}
