/*
 * Shows the story template names as a vertical list, with each row bound by StoryTemplateAdapter
 * using the MainActivity passed to newInstance. The names are the keys of
 * TemplateLayouts.templateColors, loaded each time onCreateView builds the view. If the fragment
 * has no MainActivity reference, it starts ParticalyStartActivity instead of showing the list.
 */
package com.lorrero.particlely.storymaker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrero.particlely.Activity.ParticalyStartActivity;
import com.lorrero.particlely.R;
import com.lorrero.particlely.storymaker.MainActivity;

import java.util.ArrayList;

import app.binding.StoryTemplateAdapter;
import app.binding.TemplateLayouts;

public class TemplateFragment extends Fragment {
    RecyclerView templatesList;
    private MainActivity mainActivity;
    private StoryTemplateAdapter adapter;
    private View rootView;
    private ArrayList<String> templateNames = new ArrayList<>();

    public TemplateFragment() {
    }

    /**
     * Only this factory sets mainActivity. A fragment the framework recreates through the empty
     * constructor has it null and takes the fallback in setupTemplates.
     */
    public static TemplateFragment newInstance(MainActivity activity) {
        TemplateFragment fragment = new TemplateFragment();
        fragment.mainActivity = activity;
        return fragment;
    }

    private void setupTemplates() {
        // Without mainActivity, no templates are shown and ParticalyStartActivity is started with
        // CLEAR_TOP instead.
        if (mainActivity == null) {
            Intent Main = new Intent(getActivity(), ParticalyStartActivity.class);
            Main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(Main);
        } else {
            // The names are replaced on each call, so a recreated view lists each key once. Their
            // order follows the map's key set.
            templateNames.clear();
            templateNames.addAll(TemplateLayouts.templateColors.keySet());
            adapter = new StoryTemplateAdapter(mainActivity, templateNames);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            // Declares that adapter changes never resize the RecyclerView itself, so it can skip
            // relaying itself out when items change.
            templatesList.setHasFixedSize(true);
            templatesList.setLayoutManager(layoutManager);
            templatesList.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.story_maker_fragment_templates, container, false);
        templatesList = rootView.findViewById(R.id.rv_templates);
        // Called after templatesList is found, because setupTemplates binds the adapter to it.
        setupTemplates();
        return rootView;
    }
}
