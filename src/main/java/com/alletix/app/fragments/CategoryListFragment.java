/*
 * Shows one tab's child categories as a list topped by a header row. The main category and its
 * child list arrive through the arguments Bundle: newInstance stores both and d() reads them back.
 * a() wraps a CategoryAdapter in a SwingBottomInAnimationAdapter and wires the header's see-all
 * view and the row clicks to SeeAllCategoriesListener and CategoryItemClickListener. Those
 * listeners read categoryAdapter and mainCategory directly from this fragment.
 */
package com.alletix.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.alletix.app.R;
import com.alletix.app.adapter.CategoryAdapter;
import com.alletix.app.objects.Category;
import com.alletix.app.utilities.AppUtils;
import com.alletix.app.widgets.TextViewWithImage;

import java.util.ArrayList;

public class CategoryListFragment extends Fragment {

    CategoryAdapter categoryAdapter;
    Category mainCategory;
    private ListView listView;
    private ArrayList categories;

    /**
     * Bundle keys shared by newInstance for writing and by d() for reading.
     */
    private static String categoryKey = "main_category";
    private static String categoriesKey = "categories_array_list";


    public static CategoryListFragment newInstance(Category category, ArrayList categories) {
        CategoryListFragment categoryListFragment = new CategoryListFragment();
        Bundle args = new Bundle();
        args.putParcelable(categoryKey,category);
        args.putParcelableArrayList(categoriesKey, categories);
        categoryListFragment.b(args);
        return categoryListFragment;
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories_inside_viewpager, container, false);
        listView = (ListView) view.findViewById(R.id.categories_listview);

        // categories is the list read in d(), so d() has to have run before the view is built.
        categoryAdapter = new CategoryAdapter(c().getApplicationContext(), categories);

        View headerView = LayoutInflater.from(c().getApplicationContext()).inflate(R.layout.fragment_categories_inside_viewpager_header,
                listView, false);
        // The header takes position 0, which CategoryItemClickListener subtracts from every row
        // position before asking the adapter.
        listView.addHeaderView(headerView);

        TextViewWithImage seeAll = (TextViewWithImage) headerView.findViewById(R.id.fragment_categories_inside_viewpager_see_all_categories);
        seeAll.setTitle("\u0645\u0634\u0627\u0647\u062f\u0647 \u0647\u0645\u0647 \u0645\u0642\u0627\u0644\u0627\u062a \u0627\u06cc\u0646 \u0628\u062e\u0634");
        seeAll.setOnClickListener(new SeeAllCategoriesListener(this));

        // The animation wrapper is given the ListView through setAbsListView and then becomes the
        // list's adapter in place of categoryAdapter.
        SwingBottomInAnimationAdapter adapter = new SwingBottomInAnimationAdapter(categoryAdapter);
        adapter.setAbsListView(listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));

        AppUtils.applyStyle(listView);
        return view;
    }


    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);
        // Reads back the two values stored under the same keys by newInstance.
        mainCategory = b().getParcelable(categoryKey);
        categories = b().getParcelableArrayList(categoriesKey);
    }
}
