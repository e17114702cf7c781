package com.pribetec.jialeds;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * README's example: shows the wait dialog while it loads, and closes it when done.
 */
public class LoadingActivity extends Activity {

    final ExecutorService loader = Executors.newSingleThreadExecutor();
    TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        text = new TextView(this);
        setContentView(text);
        DialogHelper.ShowMyDialog(this, ConstValues.DialogType.wait);
        loader.execute(() -> {
            String loaded = "Loaded"; // read a file or the network here
            runOnUiThread(() -> {
                text.setText(loaded);
                DialogHelper.CloseDialog();
            });
        });
    }
}
