/*
 * Binds the source_item card to typed fields for a citation text, an icon, a url text and the card
 * itself. inflate creates the layout and calls bind. bind finds three child views by id and
 * throws, naming the first missing id, if any of them is absent.
 */
package com.nornemex.soildiag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornemex.soildiag.R;

/**
 * A view binding for the source_item.xml layout.
 */
public final class SourceItemBinding implements ViewBinding
{
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView citation;

    @NonNull
    public final ImageView iconView;

    /**
     * Not looked up by id: this is the root card, so layout and getRoot refer to the same object.
     */
    @NonNull
    public final CardView layout;

    @NonNull
    public final TextView url;

    private SourceItemBinding(@NonNull CardView rootView, @NonNull TextView citation, @NonNull ImageView iconView, @NonNull CardView layout, @NonNull TextView url)
    {
        this.rootView = rootView;
        this.citation = citation;
        this.iconView = iconView;
        this.layout = layout;
        this.url = url;
    }

    @Override
    @NonNull
    public CardView getRoot()
    {
        return rootView;
    }

    @NonNull
    public static SourceItemBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SourceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // The root is attached by hand only when asked. A true flag with a null parent throws from
        // addView.
        View root = inflater.inflate(R.layout.source_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SourceItemBinding bind(@NonNull View rootView)
    {
        int id;
        missingId: {
            id = R.id.citation;
            TextView citation = ViewBindings.findChildViewById(rootView, id);
            if (citation == null) {
                break missingId;
            }

            id = R.id.iconView;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            // The root itself serves as layout, so there is no id to check for it. This cast sits
            // between the iconView and url lookups, so a root that is not a card throws
            // ClassCastException before url is searched for.
            CardView layout = (CardView) rootView;

            id = R.id.url;
            TextView url = ViewBindings.findChildViewById(rootView, id);
            if (url == null) {
                break missingId;
            }

            return new SourceItemBinding((CardView) rootView, citation, iconView, layout, url);
        }
        // id still holds the last id tried, which is the one that was not found. The message is
        // the prefix plus that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
