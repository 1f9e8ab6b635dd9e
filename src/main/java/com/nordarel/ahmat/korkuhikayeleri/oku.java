/*
 * Shows one page picked by index from bilgiler's title and content arrays, with a font size kept
 * in the default shared preferences, banner and interstitial ads, images from an assets folder
 * named after the page, and back, next and share controls. onCreate builds on the layout base
 * class, resolves the index, fills in the text, then loads the ads and images. Back and next start
 * a fresh oku with the new index and finish the current one. The interstitial schedule lives in
 * static fields of ana_ekran, so it spans every oku instance in the process.
 */
package com.nordarel.ahmat.korkuhikayeleri;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class oku extends layout {

    String baslik,icerik;
    int font=18; // yazı font boyutu
    int gelenId=0; // sayfa id geliyor.
    TextView txtBaslik,txtIcerik;

    bilgiler b;

    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets the base layout, which must exist before mainlayout is looked up and
        // this page's content is inflated into it.
        super.onCreate(savedInstanceState);

        ViewGroup vg = (ViewGroup) findViewById(R.id.mainlayout);
        ViewGroup.inflate(this, R.layout.oku, vg);

        Typeface tffont = Typeface.createFromAsset(getAssets(), "fontello.ttf");
        TextView altgeri = (TextView) findViewById(R.id.altikongeri);
        TextView altileri = (TextView) findViewById(R.id.altikonileri);
        TextView altpaylas = (TextView) findViewById(R.id.altikonpaylas);
        altgeri.setTypeface(tffont);
        altileri.setTypeface(tffont);
        altpaylas.setTypeface(tffont);

        b = new bilgiler();
        reklam_nerede=b.admob_banner_nerde;

        // Counts every opening, including the first, toward the next interstitial.
        ana_ekran.gecissay++;
        admob_interstitial_sayac=b.admob_interstitial_sayac;
        // Converts seconds from bilgiler to milliseconds for the first interstitial's delay, so 3
        // becomes 3000.
        admob_interstitial_first_second =b.admob_interstitial_first_second *1000;
        // Read here because GecisReklamiYukle sets this id on the InterstitialAd before loading
        // it.
        INTERSTITIAL_REKLAM_ID =getString(R.string.admob_interstitial_id);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A recreated activity takes the index saved in onSaveInstanceState, and a fresh one takes
        // the "id" extra. With no extras, the index stays 0.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras == null) {
                baslik= null;
                icerik = null;
            } else {
                gelenId = extras.getInt("id");
            }
        } else {
            gelenId = savedInstanceState.getInt("id");
        }

        // The index is used without a bounds check, so it must be valid for both arrays.
        baslik=b.sayfa_basliklari[gelenId];
        icerik=b.sayfa_icerikleri[gelenId];

        txtBaslik=(TextView)findViewById(R.id.baslik);
        txtIcerik=(TextView)findViewById(R.id.icerik);

        txtBaslik.setText(baslik.trim());
        txtIcerik.setText(icerik.trim());

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = preferences.edit();
        try {
            font=preferences.getInt("font",-1);
            // A missing value reads as -1, and anything outside 10 to 30 is reset to 18 and
            // stored. The title is always 4 sp larger than the body.
            if (font<10 || font>30){
                font=18;
                editor.putInt("font",18);
                editor.commit();
            }
            txtBaslik.setTextSize(TypedValue.COMPLEX_UNIT_SP,font+4);
            txtIcerik.setTextSize(TypedValue.COMPLEX_UNIT_SP,font);
        }catch (Exception e){
            font=18;
            editor.putInt("font",18);
            editor.commit();
        }

        // Ads and images load after the text and font are set, because the ad methods rely on
        // reklam_nerede and the interstitial fields assigned above.
        BannerReklamiYukle();
        GecisReklamiYukle();
        ResimleriGetir();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the index lets the same page return after the activity is recreated, for example
        // on rotation.
        outState.putInt("id", gelenId);
    }

    // reklam kodları
    int reklam_nerede=0;
    private void BannerReklamiYukle() {
        try{
            // Uses the same slot choice as the start screen: 1 means bottom and any other value
            // top, with the container shown once an ad loads.
            if (reklam_nerede==1){
                AdView mAdView = (AdView) findViewById(R.id.oku_altadview);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener(){
                    public void onAdLoaded(){
                        findViewById( R.id.oku_altllreklam ).setVisibility( View.VISIBLE );
                    }
                });
            }else{
                AdView mAdView = (AdView) findViewById(R.id.oku_ustadview);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener(){
                    public void onAdLoaded(){
                        findViewById( R.id.oku_ustllreklam ).setVisibility( View.VISIBLE );
                    }
                });
            }

        }catch (Exception e){

        }

    }

    private InterstitialAd interstitial;
    private static String INTERSTITIAL_REKLAM_ID="";
    AdRequest adRequestGecis;
    private int admob_interstitial_sayac=10;
    private int admob_interstitial_first_second=3000;
    private void GecisReklamiYukle() {
        try {
            interstitial  = new InterstitialAd(this);
            interstitial.setAdUnitId(INTERSTITIAL_REKLAM_ID);

            adRequestGecis = new AdRequest.Builder().build();
            // Only the first oku opening in the process takes this branch. The static flag is set
            // before loading, so later openings use the counter instead.
            if (!ana_ekran.gecis_reklami_ilk_gosterildi_mi){
                ana_ekran.gecis_reklami_ilk_gosterildi_mi=true;
                interstitial.loadAd(adRequestGecis);

                interstitial.setAdListener(new AdListener() {
                    public void onAdLoaded(){
                        if (interstitial.isLoaded()) {
                            // The first interstitial is shown after the configured delay once it
                            // has loaded, not at once.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    interstitial.show();
                                }
                            }, admob_interstitial_first_second);
                        }
                    }
                });
            }else{
                // Later interstitials load when the shared counter reaches the threshold. The
                // counter then resets to 0, and the threshold grows by 40 percent with integer
                // division, so 10 becomes 10 + 40/10 = 14.
                if (ana_ekran.gecissay>=admob_interstitial_sayac){
                    ana_ekran.gecissay=0;
                    interstitial.loadAd(adRequestGecis);
                    interstitial.setAdListener(new AdListener() {
                        public void onAdLoaded(){
                            if (interstitial.isLoaded()) {
                                interstitial.show();
                            }
                        }
                    });
                    admob_interstitial_sayac = admob_interstitial_sayac + ((admob_interstitial_sayac*4)/10);
                    // The raised threshold is also written to this activity's bilgiler object.
                    b.admob_interstitial_sayac=admob_interstitial_sayac;
                }
            }

        }catch (Exception e){
        }
    }
    // reklam kodları bitti


    // metni boyutlandırma kodları
    public void BoyutAyarla(int islem){
        // islem -1 shrinks the font by one step and any other value grows it. The result is
        // clamped to 10..30, so 30 plus one stays 30, then it is stored and applied with the title
        // 4 sp larger.
        try {
            if (islem==-1){
                font--;
            }else{
                font++;
            }
            if (font<10){
                font=10;
            }else if (font>30){
                font=30;
            }

            editor.putInt("font", font);
            editor.commit();
            txtBaslik.setTextSize(TypedValue.COMPLEX_UNIT_SP, font+4);
            txtIcerik.setTextSize(TypedValue.COMPLEX_UNIT_SP,font);
        }catch (Exception e){

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_buyult:
                BoyutAyarla(1);
                return true;

            case R.id.action_kucult:
                BoyutAyarla(-1);
                return true;

            case android.R.id.home:
                // The home arrow closes only this page.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void Paylas(){
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);

        txtIntent .setType("text/plain");

        // Shares the current page's raw title and content as plain text.
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,baslik);
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT,icerik);

        startActivity(Intent.createChooser(txtIntent,"Paylaş"));
    }

    // geri veya ileri gitme
    public void GeriGit(){
        gelenId--;
        if (gelenId<0){
            gelenId=b.sayfa_basliklari.length-1;
        }

        baslik=b.sayfa_basliklari[gelenId];

        if (baslik.indexOf("http://")>=0 || baslik.indexOf("https://")>=0){
            GeriGit();
        }else{
            Intent intent = new Intent(this, oku.class);
            intent.putExtra("id",gelenId);
            // The new page starts as a separate oku and this one finishes, so stepping through
            // pages does not pile up screens; each start also counts toward the interstitial.
            startActivity(intent);
            finish();
        }

    }
    public void IleriGit(){
        gelenId++;

        // Wraps when the index reaches the array length: with 10 titles, index 9 becomes 10, and
        // since 11 > 10 it becomes 0.
        if (gelenId+1>b.sayfa_basliklari.length){
            gelenId=0;
        }

        baslik=b.sayfa_basliklari[gelenId];

        if (baslik.indexOf("http://")>=0 || baslik.indexOf("https://")>=0){
            IleriGit();
        }else{
            Intent intent = new Intent(this, oku.class);
            intent.putExtra("id",gelenId);
            startActivity(intent);
            finish();
        }

    }
    // geri veya ileri gitme bitiş

    public void islemYap(View v){
        // Dispatches on the clicked view's id to back, next or share; other ids do nothing.
        switch (v.getId()){
            case R.id.btnaltgeri:
                GeriGit();
                break;
            case R.id.btnaltileri:
                IleriGit();
                break;
            case R.id.btnaltpaylas:
                Paylas();
                break;
            default:
                break;
        }
    }

    // resim ekleme başlangıc
    public void ResimleriGetir() {
        try{
            Resources res = getResources();
            AssetManager am = res.getAssets();
            // Images for page index i live in the assets folder named i+1, so index 2 uses folder
            // "3".
            final String[] resimler = am.list("" + (gelenId + 1));
            if(resimler != null) {
                // 500 px is the width used if reading the screen size fails.
                int width=500;
                try{
                    // Subtracts the space taken by side padding and image margins: at density 2.0
                    // this is 40*2+20 = 100 px.
                    int fazlalik_piksel=(int)(40
                            *Resources.getSystem().getDisplayMetrics().density)+20; // sağ-sol boşluklar ve resim marginlerine göre düzeltme.
                    WindowManager w = getWindowManager();
                    // Display.getSize exists from API 13 on; older devices use getWidth instead.
                    if (Build.VERSION.SDK_INT >= 13) {
                        Point size = new Point();
                        w.getDefaultDisplay().getSize(size);
                        width = size.x - fazlalik_piksel;
                    }else{
                        Display d = w.getDefaultDisplay();
                        width = d.getWidth() - fazlalik_piksel; // deprecated
                    }
                }catch (Exception ep){

                }
                // Height keeps the configured ratio, but the integer division happens first. Width
                // 980 with a configured 300 by 200 gives 980/300 = 3, so the height is 3*200 =
                // 600.
                int height= ((width/b.yazi_icindeki_resim_genisligi)*b.yazi_icindeki_resim_yuksekligi);

                LinearLayout llImage;
                // 0 uses the oku_llimageust container, and any other value uses oku_llimagealt.
                if(b.yazi_icindeki_resimler_nerde==0) {
                    llImage = (LinearLayout)findViewById(R.id.oku_llimageust);
                }
                else {
                    llImage = (LinearLayout)findViewById(R.id.oku_llimagealt);
                }
                llImage.setVisibility(View.VISIBLE);

                for(int i=0; i<resimler.length; i++) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
                    lp.setMargins(10, 10, 10, 10);

                    ImageView image = new ImageView(this);
                    image.setImageBitmap(getBitmapFromAssets((gelenId + 1) + "/" + resimler[i]));
                    image.setLayoutParams(lp);

                    // FIT_XY stretches each bitmap to exactly the computed width and height,
                    // ignoring the bitmap's own aspect ratio.
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    llImage.addView(image);
                }
            }
        }catch (Exception e){

        }
    }

    // Resimlerin bulunduğu yolu gösteriyoruz. aşağıdaki fonksiyonla.
    private Bitmap getBitmapFromAssets(String fileName)
    {
        // fileName is a path under assets, such as "3/a.jpg"; the stream is closed after decoding.
        AssetManager am = getAssets();

        InputStream is = null;
        try
        {
            is = am.open(fileName);
        } catch (IOException e){
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
    // resim ekleme bitiş

}
