/*
 * Shows a login chooser whose button opens FacebookLoginActivity and finishes this screen, so
 * pressing back from there does not return here.
 */
package com.dravaren.isl.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dravaren.isl.R;

public class LoginusingActivity extends Activity {

	private Button fblogin;

public void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.loginscreen);
	fblogin =(Button)findViewById(R.id.fblogin);
	fblogin.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent facbookIntent = new Intent(LoginusingActivity.this,FacebookLoginActivity.class);
			startActivity(facbookIntent);
			finish();
		}
	});
	}

}
