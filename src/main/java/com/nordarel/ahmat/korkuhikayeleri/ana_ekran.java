/*
 * Builds the start screen when a network is available: it seeds the first notification date,
 * starts MyService, adds one full-width button per bilgiler entry and loads a banner ad. Each
 * button opens a store page, an oku page or a webview, chosen by the text of the matching title
 * entry. Back and the home arrow both lead to an exit confirmation, and the menu shares a store
 * link. Two static fields hold the interstitial counter and flag that oku reads and updates.
 */
package com.nordarel.ahmat.korkuhikayeleri;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class ana_ekran extends AppCompatActivity {
    float scale = 1;
    int[] renkler={Color.WHITE,Color.BLACK,Color.RED,Color.BLUE,Color.CYAN,Color.DKGRAY,Color.GRAY,Color.LTGRAY,Color.GREEN,Color.MAGENTA,Color.YELLOW};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ana_ekran);

        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (InternetKontrol()){
			try{
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = preferences.edit();
                int bildirim_tarihi=preferences.getInt("bildirim_tarihi",0);
                // This runs only when no date was ever stored. The service treats a missing date
                // (0) as already due, so storing one one to four days ahead keeps the first
                // notification from firing right away.
                if (bildirim_tarihi==0){
                    Random r=new Random();
                    int rastgele_gun=r.nextInt(4)+1;
                    Calendar sonraki_tarih = Calendar.getInstance();
                    sonraki_tarih.add(Calendar.DAY_OF_YEAR, rastgele_gun);
                    editor.putInt("bildirim_tarihi",Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(sonraki_tarih.getTime())));
                    editor.commit();
                }
            }catch (Exception e){

            }
            // The service starts after the date is seeded, so its first check, 1.5 s later, reads
            // the delayed date.
            startService(new Intent(this,MyService.class));
            scale = getApplicationContext().getResources().getDisplayMetrics().density;
            final bilgiler b=new bilgiler();
            LinearLayout layout = (LinearLayout)findViewById(R.id.linear_layout_tags);
            // With fewer than five buttons, the buttons are pushed to the bottom of the container.
            if (b.buton_isimleri.length<5){ // butonlar az olduğu için ekranın dibine yaptık.
                layout.setGravity(Gravity.BOTTOM);
            }
            // Butonlar direkt bilgilerden aşağıya dizildi.

            reklam_nerede=b.admob_banner_nerde; // admob banner en üstte mi altta mı gösterilecek? 0 yukarı;1 aşağı.
            // Each index i reads the same position in buton_isimleri, both colour arrays and
            // sayfa_basliklari, so those arrays must be at least as long as buton_isimleri.
            for(int i =0; i<b.buton_isimleri.length;i++){
                LinearLayout row = new LinearLayout(this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT);

                row.setLayoutParams(layoutParams);

                // Copied into a final local so that the anonymous click listener can capture the
                // index of its own button.
                final int finalI = i;
                Button btnTag = new Button(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 10, 20, 10);
                btnTag.setLayoutParams(params);
                btnTag.setText(b.buton_isimleri[i]);
                btnTag.setId(i);
                btnTag.setTextColor(b.buton_yazi_renkleri[i]);
                btnTag.setBackgroundColor(b.buton_arkaplan_renkleri[i]);
                btnTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (b.sayfa_basliklari[finalI].indexOf("play.google.com")>=0){
                            // The package name is all text after the first "id=": for
                            // ".../details?id=com.example.app" it is "com.example.app".
                            String paketAdi=b.sayfa_basliklari[finalI].substring(b.sayfa_basliklari[finalI].indexOf("id=")+3);
                            try {
                                //Uygulamayı Google play mağazası üzerinden açmayı dener
                                ana_ekran.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + paketAdi)));
                            } catch (ActivityNotFoundException anfe) {
                                //Bu uygulama mağazada yok ise tarayıcı üzerinden açar
                                ana_ekran.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + paketAdi)));
                            }
                        }else if (b.sayfa_basliklari[finalI].indexOf("http://")<0 && b.sayfa_basliklari[finalI].indexOf("https://")<0){
                            Intent intent = new Intent(ana_ekran.this, oku.class);
                            intent.putExtra("id",finalI);
                            ana_ekran.this.startActivity(intent);
                        }else{
                            // Any other title is treated as a web address and passed to webview
                            // under the extra "url".
                            Intent i=new Intent(ana_ekran.this,webview.class);
                            i.putExtra("url",b.sayfa_basliklari[finalI]);
                            ana_ekran.this.startActivity(i);
                        }

                    }
                });
                row.addView(btnTag);
                layout.addView(row);
            }

			// reklam_nerede must already hold bilgiler's value here, since it picks the top or
			// bottom ad slot.
			BannerReklamiYukle();
			
        }else {
            // Offline, the activity shows a short message and finishes, so the service is not
            // started and no buttons are built.
            Toast.makeText(getApplicationContext(),getString(R.string.internet_yok),Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    // İnternet kontrolu başladı.
    protected boolean InternetKontrol(){
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; connecting counts as online
        // as well as connected.
        return netInfo != null && netInfo.isConnectedOrConnecting();

    }
    // internet kontrolü bitti.


    // ADMOB banner reklam gösterme başladı.
    int reklam_nerede=0;
    /**
     * reklam_nerede 1 uses the bottom AdView and its container, and any other value uses the top
     * one. The container is set visible only in onAdLoaded, after an ad has arrived.
     */
    private void BannerReklamiYukle() {
        try{
            if (reklam_nerede==1){
                AdView mAdView = (AdView) findViewById(R.id.anaekran_altadview);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener(){
                    public void onAdLoaded(){
                        findViewById( R.id.anaekran_altllreklam ).setVisibility( View.VISIBLE );
                    }
                });
            }else{
                AdView mAdView = (AdView) findViewById(R.id.anaekran_ustadview);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener(){
                    public void onAdLoaded(){
                        findViewById( R.id.anaekran_ustllreklam ).setVisibility( View.VISIBLE );
                    }
                });
            }
        }catch (Exception e){

        }

    }
    // banner reklam kodları bitti

    // Çıkış yapmak için tekrar  sorma
    public void cikisYap(){
        // The dialog cannot be dismissed by back or an outside touch. Yes ends the whole process
        // with System.exit(0), not just this activity, and no only closes the dialog.
        AlertDialog.Builder alertdialog = new AlertDialog.Builder(this);
        alertdialog.setMessage(getString(R.string.cikmak_istiyor_musunuz));
        alertdialog.setCancelable(false).setPositiveButton(R.string.evet,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        System.exit(0);
                    }
                }).setNegativeButton(R.string.hayir, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertdialog.create();
        alert.show();
    }
    // çıkış sorma sonu

    // paylaş menü butonu modülü
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow asks to exit instead of navigating up; the call still falls through to
        // super.
        if (item.getItemId() == android.R.id.home){
            cikisYap();
        }else if (item.getItemId()==R.id.action_paylas){
            Paylas();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly.
        cikisYap();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.ana_menu, menu);

        return true;
    }

    public void Paylas(){

        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);

        txtIntent .setType("text/plain");

        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getString(R.string.app_name));
        // The shared text is the app name, a newline and a Play store link built from this
        // package's name.
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name) +"\n" + "https://play.google.com/store/apps/details?id="+ getApplicationContext().getPackageName());

        startActivity(Intent.createChooser(txtIntent,"Paylaş"));
    }
    // paylaş menü butonu modülü sonu


    // açılış reklamı için Public gecis_reklami
    public static int gecissay=0;
    /**
     * Both fields are static, so they last for the process and are shared with oku. gecissay
     * counts oku openings toward the next interstitial, and the flag records whether the first
     * interstitial was requested.
     */
    public static boolean gecis_reklami_ilk_gosterildi_mi=false;

}
