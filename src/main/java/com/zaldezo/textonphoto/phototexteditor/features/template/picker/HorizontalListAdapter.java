/*
 * A RecyclerView adapter whose rows each hold a title, a "more" label and a nested horizontal
 * RecyclerView. Each holder adds a touch interceptor to its nested list. That interceptor passes
 * events to one GestureDetector shared by all rows. When a single tap lands on a child, it records
 * the tapped child's position and the row's position in adapter-wide fields. Clicking the "more"
 * label also records the row position, hides the label and notifies the holder's listener.
 */
package com.zaldezo.textonphoto.phototexteditor.features.template.picker;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.model.ModelHelper;

public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.HorizontalHolder> {
    private static final String TAG = "HorizontalListAdapter";

    private final Context context;
    private ModelHelper categories;
    /**
     * A single detector serves every row. Its listener returns true only from onSingleTapUp, so
     * onTouchEvent reports true just for the up event that completes a single tap.
     */
    GestureDetector gestureDetector;
    /**
     * Shared by all rows, so the most recent tap or "more" click in any row overwrites the value.
     */
    private int selectedPosition;
    /**
     * Position of the tapped child inside a row's nested list; like selectedPosition, it is
     * overwritten by the latest tap in any row.
     */
    private int touchedPosition;

    /**
     * The categories argument is not stored. Single taps are reported as handled so the touch
     * listener below can spot them.
     */
    public HorizontalListAdapter(Context context, ModelHelper categories) {
        this.context = context;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

    }

    public void setCategories(ModelHelper categories) {
        // The given value is not stored.
    }

    @Override
    public HorizontalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing null as the root means the layout's own layout_* attributes are not resolved
        // against the parent RecyclerView.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_horizon, null);

        return new HorizontalHolder(v);
    }

    @Override
    public void onBindViewHolder(HorizontalHolder holder, final int position) {
        // Never reached: the item count is always zero.
        throw null;
    }

    @Override
    public int getItemCount() {
        // The categories field is never assigned in this class, so the count is always zero.
        if (categories != null){
            throw null;
        }
        return 0;
    }

    class HorizontalHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView titleText, moreText;
        RecyclerView recyclerView;
        private HorizontalClickListener listener;
        RelativeLayout container;

        HorizontalHolder(View itemView) {
            super(itemView);
            moreText = itemView.findViewById(R.id.text_more);
            titleText = itemView.findViewById(R.id.itemTitle);
            recyclerView = itemView.findViewById(R.id.recycler_view_list);
            container = itemView.findViewById(R.id.relative_list_vertical);
            moreText.setOnClickListener(this);


            recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // This returns null when the touch falls between children or outside them.
                    View childView = rv.findChildViewUnder(e.getX(), e.getY());

                    // The && short-circuits, so the detector sees only events that land on a child
                    // and can report a tap only for those.
                    if (childView != null && gestureDetector.onTouchEvent(e)) {
                        touchedPosition = rv.getChildAdapterPosition(childView);
                        selectedPosition = getAdapterPosition();
                        Log.d(TAG, "onInterceptTouchEvent: " + selectedPosition + "-" + touchedPosition+" getRadioVersion:"+ Build.CPU_ABI);

                    }
                    // Returning false lets the nested list keep scrolling and clicking as usual;
                    // the interceptor only records positions.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it reflects the row's current place in the
            // adapter. The listener must be set before the label is clicked.
            selectedPosition = getAdapterPosition();
            moreText.setVisibility(View.INVISIBLE);
            listener.onItemClick(v, selectedPosition, false);
        }
    }


    interface HorizontalClickListener {
        public void onItemClick(View view, int position, boolean isLongClick);
    }
}
