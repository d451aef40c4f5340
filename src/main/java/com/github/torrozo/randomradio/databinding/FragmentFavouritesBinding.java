/*
 * Holds typed references to the fragment_favourites layout, which exposes the same two buttons and
 * center LinearLayout as the all-radios screen under a ConstraintLayout root. Callers inflate it
 * through either overload, which funnel into bind, and then use getRoot() as the fragment view.
 * Every view is resolved before construction, so each final field is non-null for the life of the
 * binding.
 */
package com.github.torrozo.randomradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.torrozo.randomradio.R;

public final class FragmentFavouritesBinding implements ViewBinding {
  @NonNull
  public final Button btnAddRemFav;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout center;

  @NonNull
  private final ConstraintLayout rootView;

  private FragmentFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddRemFav, @NonNull Button btnNext, @NonNull LinearLayout center) {
    this.rootView = rootView;
    this.btnAddRemFav = btnAddRemFav;
    this.btnNext = btnNext;
    this.center = center;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to it below just when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before the search, so a break out of this block leaves id holding
    // the first missing view.
    missingId: {
      id = R.id.btnAddRemFav;
      Button btnAddRemFav = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRemFav == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.center;
      LinearLayout center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      // The unchecked cast needs the layout's top element to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new FragmentFavouritesBinding((ConstraintLayout) rootView, btnAddRemFav, btnNext,
          center);
    }
    // Converts the ID to its resource name so the error states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
