/*
 * Drives the main menu activity ana_ekran through Robolectric. The tests cover the buttons built
 * from bilgiler, seeding of the first notification date, starting MyService, banner panel
 * visibility, the offline start, and where each button leads. Buttons are found by their position
 * used as view id, and tikla returns the intent that a click started; okuTest also uses tikla to
 * open stories the way the app does.
 */
package com.nordarel.ahmat.korkuhikayeleri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ana_ekranTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final bilgiler b = new bilgiler();

    private ana_ekran baslat() {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // startup side effects have already happened.
        return Robolectric.buildActivity(ana_ekran.class).setup().get();
    }

    /** Clicks main-menu button i and returns the intent it started. */
    static Intent tikla(ana_ekran ekran, int i) {
        // This only finds the button while the menu gives button i the view id i.
        // getNextStartedActivity takes the oldest started intent not yet read, or null when the
        // click started nothing.
        ekran.findViewById(i).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void cevrimiciAcilis_butonlar_tarih_servis() {
        ana_ekran ekran = baslat();

        LinearLayout butonlar = ekran.findViewById(R.id.linear_layout_tags);
        assertEquals(b.buton_isimleri.length, butonlar.getChildCount());
        // Only the vertical bits are compared, because the layout's gravity may also carry
        // horizontal flags.
        assertEquals(Gravity.BOTTOM, butonlar.getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
        for (int i = 0; i < b.buton_isimleri.length; i++) {
            Button buton = ekran.findViewById(i);
            assertEquals(b.buton_isimleri[i], buton.getText().toString());
            assertEquals(b.buton_yazi_renkleri[i], buton.getCurrentTextColor());
            assertEquals(b.buton_arkaplan_renkleri[i], ((ColorDrawable) buton.getBackground()).getColor());
        }

        // With no stored date, opening the menu saves a first notification date 1 to 4 days ahead;
        // the assertion message shows the actual value on failure.
        int tarih = PreferenceManager.getDefaultSharedPreferences(app).getInt("bildirim_tarihi", 0);
        assertTrue("" + tarih, MyServiceTest.birDortGunSonra().contains(tarih));

        assertEquals(MyService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void kayitliTarihDegismez() {
        // An already stored date, even a long-past one, must survive opening the menu, so the menu
        // only seeds the date when none is stored.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("bildirim_tarihi", 20200101).commit();
        baslat();
        assertEquals(20200101, PreferenceManager.getDefaultSharedPreferences(app).getInt("bildirim_tarihi", 0));
    }

    @Test
    public void bannerYuklenincePanelGorunur() {
        ActivityController<ana_ekran> controller = Robolectric.buildActivity(ana_ekran.class);
        // Pausing the main looper holds back posted runnables, and the ad view reports its load
        // through such a post. The panel therefore stays GONE after create until idle() runs the
        // callback; then, with admob_banner_nerde 0, the top panel shows and the bottom one stays
        // hidden.
        shadowOf(Looper.getMainLooper()).pause();
        ana_ekran ekran = controller.get();
        controller.create();
        View ust = ekran.findViewById(R.id.anaekran_ustllreklam);
        assertEquals(View.GONE, ust.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ust.getVisibility());
        assertEquals(View.GONE, ekran.findViewById(R.id.anaekran_altllreklam).getVisibility());
    }

    @Test
    public void cevrimdisiAcilis_mesajVeKapanis() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline; the menu must then toast
        // internet_yok, finish, and start no service.
        shadowOf(cm).setActiveNetworkInfo(null);

        ana_ekran ekran = baslat();

        assertEquals(app.getString(R.string.internet_yok), ShadowToast.getTextOfLatestToast());
        assertTrue(ekran.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void butonlarKayitlariniAcar() {
        ana_ekran ekran = baslat();

        // Entry 1 is a story, so its button opens the reader with the entry's index as "id".
        Intent hikaye = tikla(ekran, 1);
        assertEquals(oku.class.getName(), hikaye.getComponent().getClassName());
        assertEquals(1, hikaye.getIntExtra("id", -1));

        // Entry 2's sayfa_basliklari value is a web address, so it goes to webview as "url".
        // Building webview from that same intent confirms the page it actually loads.
        Intent sayfa = tikla(ekran, 2);
        assertEquals(webview.class.getName(), sayfa.getComponent().getClassName());
        assertEquals(b.sayfa_basliklari[2], sayfa.getStringExtra("url"));
        webview web = Robolectric.buildActivity(webview.class, sayfa).setup().get();
        // webview sets a bare WebView as its content view, so the WebView is the only child of
        // android.R.id.content.
        WebView gorunum = (WebView) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(b.sayfa_basliklari[2], shadowOf(gorunum).getLastLoadedUrl());

        Intent magaza = tikla(ekran, 3);
        assertEquals(Intent.ACTION_VIEW, magaza.getAction());
        assertEquals("market://details?id=com.ornek.korkuoyunu", magaza.getDataString());
    }

    @Test
    public void magazaYoksaTarayiciAcilir() {
        ana_ekran ekran = baslat();
        Intent tarayici = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.ornek.korkuoyunu"));
        ResolveInfo bilgi = new ResolveInfo();
        bilgi.activityInfo = new ActivityInfo();
        bilgi.activityInfo.packageName = "com.tarayici";
        bilgi.activityInfo.name = "Tarayici";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(tarayici, bilgi);
        shadowOf(app).checkActivities(true);

        Intent acilan = tikla(ekran, 3);

        assertEquals(tarayici.getDataString(), acilan.getDataString());
    }

    @Test
    public void paylas_uygulamaAdiVeMagazaLinki() {
        ana_ekran ekran = baslat();
        // The share item sends a chooser wrapping a send intent; its subject is the app name, and
        // its text is the app name, a newline, and the app's own store link.
        ekran.onOptionsItemSelected(new RoboMenuItem(R.id.action_paylas));

        Intent secici = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent paylas = secici.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.app_name), paylas.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(app.getString(R.string.app_name)
                        + "\nhttps://play.google.com/store/apps/details?id=com.nordarel.ahmat.korkuhikayeleri",
                paylas.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void geriVeYukariCikisSorar_hayirEkraniTutar() {
        ana_ekran ekran = baslat();
        // Back and the up arrow must both raise the same exit question instead of closing the
        // screen.
        ekran.onBackPressed();
        cikisSorulduHayirDenir(ekran);

        ekran.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        cikisSorulduHayirDenir(ekran);
    }

    /**
     * Reads the newest dialog, checks its message and positive label, presses the negative button,
     * and idles so the dismissal runs. The activity must still be open afterwards; called twice,
     * it checks the second dialog separately.
     */
    private void cikisSorulduHayirDenir(ana_ekran ekran) {
        AlertDialog soru = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(soru.isShowing());
        assertEquals(app.getString(R.string.cikmak_istiyor_musunuz), shadowOf(soru).getMessage().toString());
        assertEquals(app.getString(R.string.evet), soru.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        soru.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(soru.isShowing());
        assertFalse(ekran.isFinishing());
    }
}
