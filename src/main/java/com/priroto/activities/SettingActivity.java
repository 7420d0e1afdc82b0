/*
 * Shows the settings screen: a toggle bound to the notification flag in AppPreferences, and rows
 * that open the profile and change-password screens. The toggle's starting state is read from
 * AppPreferences before its listener is attached, so setting it does not write the stored value
 * back. After that, each change writes the new state to AppPreferences at once.
 */
package com.priroto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.R;
import com.priroto.apppreferences.AppPreferences;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mToolBarTextTV;
    private ToggleButton mToogleBTN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
    }

    private void init() {
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mToolBarTextTV = findViewById(R.id.tv_text);
        findViewById(R.id.rv_my_profile).setOnClickListener(this);
        findViewById(R.id.rv_change_password).setOnClickListener(this);
        mToolBarTextTV.setText("Settings");
        mToogleBTN = findViewById(R.id.toggle);
        // setChecked must run before the listener below is attached, or it would fire that
        // listener and save the value it just read.
        mToogleBTN.setChecked(AppPreferences.INSTANCE.isNotificationON());
        mToogleBTN.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change saves isChecked as the notification flag; the log lines differ only
                // in their text.
                if(isChecked){
                    Log.e("Setting","ON");
                    AppPreferences.INSTANCE.setNotificationON(true);
                }else{
                    AppPreferences.INSTANCE.setNotificationON(false);
                    Log.e("Setting","OF");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // onClick is registered in init for the back icon and the two setting rows, and each case
        // opens its screen or goes back.
        switch (v.getId()){
            case R.id.rv_my_profile:
                Intent mIntent=new Intent(this,MyProfileActivity.class);
                startActivity(mIntent);
                break;
            case R.id.rv_change_password:
                Intent mChangeIntent=new Intent(this, ChangePasswordActivity.class);
                startActivity(mChangeIntent);
                break;
            case R.id.iv_backIcon:
                onBackPressed();
                break;
        }
    }
}
