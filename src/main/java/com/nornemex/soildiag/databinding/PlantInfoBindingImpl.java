/*
 * Concrete binding for plant_info. It finds every view that has an id in one pass and hands them,
 * cast to their types, to the PlantInfoBinding constructor. The static table sViewsWithIds gives
 * each view id a slot in the array that mapBindings fills, and the private constructor reads those
 * slots. The layout has no variables or observed fields, so the rebind cycle tracks a single dirty
 * bit: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.nornemex.soildiag.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.nornemex.soildiag.R;

public class PlantInfoBindingImpl extends PlantInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 36 come from this table; slot 0 is the one the constructor reads as the root
        // CoordinatorLayout, so the array needs 37 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.toolbarLayout, 2);
        sViewsWithIds.put(R.id.imageList, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.nameSection, 7);
        sViewsWithIds.put(R.id.commonName, 8);
        sViewsWithIds.put(R.id.scientificName, 9);
        sViewsWithIds.put(R.id.disclaimerMessageGroup, 10);
        sViewsWithIds.put(R.id.isIndicatorSection, 11);
        sViewsWithIds.put(R.id.isIndicatorIcon, 12);
        sViewsWithIds.put(R.id.isIndicatorTitle, 13);
        sViewsWithIds.put(R.id.disclaimerMessage, 14);
        sViewsWithIds.put(R.id.fragmentContainerPlantIndicators, 15);
        sViewsWithIds.put(R.id.isNotIndicatorSection, 16);
        sViewsWithIds.put(R.id.isNotIndicatorIcon, 17);
        sViewsWithIds.put(R.id.isNotIndicatorTitle, 18);
        sViewsWithIds.put(R.id.notIndicatorDisclaimerMessage, 19);
        sViewsWithIds.put(R.id.description, 20);
        sViewsWithIds.put(R.id.descriptionSource, 21);
        sViewsWithIds.put(R.id.taxonomyTitle, 22);
        sViewsWithIds.put(R.id.taxonomyButton, 23);
        sViewsWithIds.put(R.id.taxonomyContent, 24);
        sViewsWithIds.put(R.id.genusTitle, 25);
        sViewsWithIds.put(R.id.genus, 26);
        sViewsWithIds.put(R.id.familyTitle, 27);
        sViewsWithIds.put(R.id.family, 28);
        sViewsWithIds.put(R.id.commonNamesTitle, 29);
        sViewsWithIds.put(R.id.commonNamesButton, 30);
        sViewsWithIds.put(R.id.commonNames, 31);
        sViewsWithIds.put(R.id.synonymsTitle, 32);
        sViewsWithIds.put(R.id.synonymsButton, 33);
        sViewsWithIds.put(R.id.synonyms, 34);
        sViewsWithIds.put(R.id.sourcesTitle, 35);
        sViewsWithIds.put(R.id.sourceList, 36);
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;

    public PlantInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 37-element array, storing each view whose id is in sViewsWithIds at
        // that id's slot, then the private constructor unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private PlantInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order of PlantInfoBinding's constructor, not the slot
        // order of the table. For example, appbar (slot 1) is the first view passed and commonName
        // (slot 8) is the second. A wrong index gives a ClassCastException or binds the wrong
        // view.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageButton) bindings[30]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (androidx.fragment.app.FragmentContainerView) bindings[15]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.ImageView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageButton) bindings[33]
            , (android.widget.TextView) bindings[32]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (android.widget.ImageButton) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[2]
            );
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // Clears the tag on the root coordinator view; setRootTag then associates this binding
        // with root.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so a first rebind pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses; the lock keeps this write consistent
                // with the reads and writes in hasPendingBindings and executeBindings.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings rather than running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the all-ones value mDirtyFlags holds
            // before invalidateAll first runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so the value is not stored and true comes back for every
        // variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered (the constructor passes 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flag is the whole pass;
            // afterwards hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll runs after this initializer and
     * replaces the value with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
