/*
 * Base screen that sets the shared layout and sizes its button area to bilgiler's
 * alt_buton_yuksekligi in dp; oku extends it and inflates its own content into this layout.
 */
package com.nordarel.ahmat.korkuhikayeleri;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class layout extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout);
        final bilgiler b = new bilgiler();
        try {
            LinearLayout llbutonalani=(LinearLayout) findViewById(R.id.layout_llbutonalani);
            ViewGroup.LayoutParams params=llbutonalani.getLayoutParams();
            // Converts dp to pixels: a value of 50 at density 2.0 gives 100 px.
            params.height=(int)((b.alt_buton_yuksekligi)*Resources.getSystem().getDisplayMetrics().density);
            llbutonalani.setLayoutParams(params);
        }catch (Exception e){

        }
    }
}
