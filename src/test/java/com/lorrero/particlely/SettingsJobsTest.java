/*
 * Checks the settings screen's rows under Robolectric. Privacy opens a page whose WebView loads
 * the policy URL, rate opens the app's market page, and share opens a chooser around a send
 * intent. The consent row is shown only when the "consent" preferences mark the user as EEA.
 */
package com.lorrero.particlely;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lorrero.particlely.Activity.SettingsParticaly;
import com.lorrero.particlely.globals.Video_Consent_PrivacyPolicy;
import com.lorrero.particlely.model.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void rowsOpenPrivacyRateAndShare() {
        SettingsParticaly settings = Robolectric.buildActivity(SettingsParticaly.class).setup().get();
        // With no EEA_USER preference stored, the consent row starts hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_rel_admobconsent).getVisibility());

        settings.findViewById(R.id.setting_rel_privacy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Video_Consent_PrivacyPolicy.class.getName(), privacy.getComponent().getClassName());
        Video_Consent_PrivacyPolicy page = Robolectric.buildActivity(Video_Consent_PrivacyPolicy.class, privacy).setup().get();
        // The privacy page's first content child is a WebView, and its last loaded URL is checked
        // against Utils.privacyPolicyUrl.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Utils.privacyPolicyUrl, shadowOf(webView).getLastLoadedUrl());

        settings.findViewById(R.id.setting_rel_rate).performClick();
        assertEquals("market://details?id=com.lorrero.particlely", shadowOf(settings).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.setting_rel_share).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent is wrapped in the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void consentRowShowsForEeaUsers() {
        // The flag is committed before the activity is built, because the row's visibility is
        // decided during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", Context.MODE_PRIVATE).edit().putBoolean("EEA_USER", true).commit();
        SettingsParticaly settings = Robolectric.buildActivity(SettingsParticaly.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_rel_admobconsent).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_view_3).getVisibility());
    }
}
