/*
 * Outer adapter for a vertical list in which each row holds a titled Snap with its own nested list
 * of images. addSnap appends without notifying, so snaps must be added before the adapter is
 * attached, as StickerFragment does, or the caller must notify. On each bind, the Snap's gravity
 * chooses the nested list's orientation and snap helper, and a new AdapterStiker is built for the
 * row's images. Image taps (when the flag is not 1) and "see more" taps go to mSingleCallback with
 * the row position. An image tap carries its text and a "see more" tap sends an empty string.
 */
package com.torveno.removebackground.autocut_stickerOL;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torveno.removebackground.R;
import com.torveno.removebackground.autocut_WASticker.rsttouch.OnClickCallback;
import com.torveno.removebackground.autocut_model.Snap;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;

public class VerticalStickerAdapter extends RecyclerView.Adapter<VerticalStickerAdapter.ViewHolder> implements GravitySnapHelper.SnapListener {

    /**
     * These are view types that choose a row layout; they are not RecyclerView orientation
     * constants.
     */
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private ArrayList<Snap> mSnaps = new ArrayList<>();

    public void addSnap(Snap gravitySnapModel) {
        mSnaps.add(gravitySnapModel);
    }

    @Override
    public int getItemViewType(int position) {
        // Only CENTER_VERTICAL, TOP and BOTTOM select the vertical layout. Every other gravity,
        // including CENTER_HORIZONTAL and CENTER, uses adapter_snap.
        int gravity = mSnaps.get(position).getGravity();
        switch (gravity) {
            case Gravity.CENTER_VERTICAL:
            case Gravity.TOP:
            case Gravity.BOTTOM:
                return VERTICAL;
        }
        return HORIZONTAL;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VERTICAL) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap_vertical, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_snap, parent, false);
        }

        // Only vertical rows get this listener, because their nested list scrolls in the same
        // direction as the outer one.
        if (viewType == VERTICAL) {
            view.findViewById(R.id.recyclerView).setOnTouchListener(mTouchListener);
        }
        return new ViewHolder(view);
    }

    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // This asks the outer list not to steal the gesture, so vertical drags scroll the
            // inner list. Returning false lets the inner list still handle the event itself.
            view.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };
    Context context;
    /**
     * A value of 1 builds rows without an image-tap callback, and any other value wires image taps
     * to mSingleCallback. The value is also passed to each AdapterStiker.
     */
    int flagForActivity;

    public VerticalStickerAdapter(Context context, int flag) {
        this.context = context;
        this.flagForActivity = flag;
    }

    public OnClickCallback<ArrayList<String>, Integer, String, Activity> mSingleCallback;

    /**
     * This takes a raw OnClickCallback. It must be set before any row is tapped, because both tap
     * handlers call it without a check.
     */
    public void setItemClickCallback(OnClickCallback singleCallback) {
        this.mSingleCallback = singleCallback;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Snap gravitySnapModel = mSnaps.get(position);
        holder.snapTextView.setText(gravitySnapModel.getText().toUpperCase());


        // Drop the snap helper of a previous bind so a new one can be attached
        holder.recyclerView.setOnFlingListener(null);

        // Gravity.CENTER is a separate value from CENTER_HORIZONTAL, so these equality checks keep
        // the cases apart. START and END give a horizontal GravitySnapHelper that reports to
        // onSnap. CENTER_HORIZONTAL and CENTER_VERTICAL give a linear snap in their own direction.
        // CENTER gives a pager snapping to START. TOP and BOTTOM fall to the last branch.
        if (gravitySnapModel.getGravity() == Gravity.START
                || gravitySnapModel.getGravity() == Gravity.END) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            new GravitySnapHelper(gravitySnapModel.getGravity(), false, this)
                    .attachToRecyclerView(holder.recyclerView);
        } else if (gravitySnapModel.getGravity() == Gravity.CENTER_HORIZONTAL
                || gravitySnapModel.getGravity() == Gravity.CENTER_VERTICAL) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(),
                    gravitySnapModel.getGravity() == Gravity.CENTER_HORIZONTAL ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
            new LinearSnapHelper().attachToRecyclerView(holder.recyclerView);
        } else if (gravitySnapModel.getGravity() == Gravity.CENTER) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
            new GravityPagerSnapHelper(Gravity.START).attachToRecyclerView(holder.recyclerView);
        } else {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext()));
            new GravitySnapHelper(gravitySnapModel.getGravity()).attachToRecyclerView(holder.recyclerView);
        }


        // The label appears only when a row has more than 3 images, so exactly 3 hides it.
        if (mSnaps.get(position).getBackgroundImages().size() > 3) {

            holder.seeMoreTextView.setVisibility(View.VISIBLE);
        } else {

            holder.seeMoreTextView.setVisibility(View.GONE);
        }


        if (flagForActivity == 1) {
            // A new AdapterStiker is built on every bind, so a recycled row gets the current
            // snap's images and never keeps the old adapter.
            AdapterStiker stickerAdapter = new AdapterStiker(context, gravitySnapModel.getGravity() == Gravity.END
                    || gravitySnapModel.getGravity() == Gravity.START
                    || gravitySnapModel.getGravity() == Gravity.CENTER_HORIZONTAL,
                    gravitySnapModel.getGravity() == Gravity.CENTER, gravitySnapModel.getBackgroundImages(), flagForActivity);
            holder.recyclerView.setAdapter(stickerAdapter);

        } else {
            AdapterStiker stickerAdapter = new AdapterStiker(context, gravitySnapModel.getGravity() == Gravity.END
                    || gravitySnapModel.getGravity() == Gravity.START
                    || gravitySnapModel.getGravity() == Gravity.CENTER_HORIZONTAL,
                    gravitySnapModel.getGravity() == Gravity.CENTER, gravitySnapModel.getBackgroundImages(), flagForActivity);
            holder.recyclerView.setAdapter(stickerAdapter);
            stickerAdapter.setItemClickCallback(new OnClickCallback<ArrayList<String>, Integer, String, Activity>() {
                @Override
                public void onClickCallBack(ArrayList<String> list, Integer integer, String text, Activity activity) {
                    // The reported index is the bound row position, not the tapped image's index,
                    // and the list argument is null. The context must be a FragmentActivity, or
                    // the cast throws when tapped.
                    mSingleCallback.onClickCallBack(null, position, text, ((FragmentActivity) context));
                }
            });
        }

        holder.seeMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty string marks a "see more" tap, which StickerFragment tells apart from
                // an image tap.
                mSingleCallback.onClickCallBack(null, position, "", ((FragmentActivity) context));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }


    @Override
    public void onSnap(int position) {
        Log.d("Snapped: ", position + "");
    }

    /**
     * Both row layouts must contain snapTextView, seeMoreTextView and recyclerView, because
     * binding uses all three for either view type.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView snapTextView;
        public TextView seeMoreTextView;
        public RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            snapTextView = itemView.findViewById(R.id.snapTextView);
            seeMoreTextView = itemView.findViewById(R.id.seeMoreTextView);
            recyclerView = itemView.findViewById(R.id.recyclerView);

        }
    }

}
