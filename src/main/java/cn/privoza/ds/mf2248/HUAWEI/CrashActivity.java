package cn.privoza.ds.mf2248.HUAWEI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shown after a Java or native crash; its button starts the game again.
 */
public class CrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crash);
        findViewById(R.id.buttonRestart).setOnClickListener(v -> {
            startActivity(new Intent(this, NumberSpaceActivity.class));
            finish();
        });
    }
}
