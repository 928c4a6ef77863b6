/*
 * The start button and the back key are its only actions; back replaces this screen with the exit
 * screen instead of leaving the app.
 */
package tool.master.realpiano.SplashExit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import tool.master.realpiano.Activity.Piano_MainActivity;
import tool.master.realpiano.R;

/**
 * Start screen. Its start button opens the main menu; back opens the exit screen.
 */
public class StartingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartingActivity.this, Piano_MainActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(StartingActivity.this, CloseActivity.class));
        // Finishing keeps the start screen from staying beneath the exit screen, whose no button
        // starts a fresh one.
        finish();
    }
}
