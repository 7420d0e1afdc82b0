/*
 * Takes a search keyword and opens SearchArticleActivity with it in the "toolbar_text" extra,
 * where it becomes both the title and the query text. The back icon and the search icon share
 * onClick.
 */
package com.priroto.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.R;

public class SearchKeywordActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mToolBarTextTV;
    private EditText mSearchET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_keyword);
        init();
    }

    private void init() {
        findViewById(R.id.iv_backIcon).setOnClickListener(this);
        mToolBarTextTV = findViewById(R.id.tv_text);
        mToolBarTextTV.setText("Search");
        mSearchET = findViewById(R.id.et_search);
        findViewById(R.id.iv_search).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_backIcon:
                onBackPressed();
                break;
            case R.id.iv_search:

                // An empty field only shows a toast; a keyword made only of spaces has a length of
                // at least 1 and is passed on.
                if (mSearchET.getText().toString().length() < 1) {
                    Toast.makeText(getApplicationContext(), "Please type keyword to search.", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Intent mIntent=new Intent(this, SearchArticleActivity.class);
                    // The text is sent as typed, without trimming.
                    mIntent.putExtra("toolbar_text",mSearchET.getText().toString());
                    startActivity(mIntent);
                }
                break;
        }
    }
}
