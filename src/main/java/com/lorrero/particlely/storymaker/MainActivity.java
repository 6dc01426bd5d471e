/*
 * Opens the story maker on TemplateFragment, placed as the screen's whole content; no layout file
 * is set.
 */
package com.lorrero.particlely.storymaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lorrero.particlely.storymaker.fragments.TemplateFragment;

/**
 * Story maker start: hosts the template list.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace leaves exactly one fragment in the content container.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, TemplateFragment.newInstance(this)).commit();
    }
}
