/*
 * Base for screens that inflate a layout chosen by the subclass, bind views with ButterKnife and
 * close on the toolbar home button. Each instance takes a number from a process-wide counter. That
 * number is saved in the instance state so a configuration change keeps it, and it is logged when
 * the activity is destroyed for good.
 */
package com.zaldezo.textonphoto.phototexteditor.ui.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import java.util.concurrent.atomic.AtomicLong;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so every subclass draws from one sequence starting at 0; getAndIncrement keeps the
     * numbers unique across threads.
     */
    private static final AtomicLong idCounter = new AtomicLong();

    private long activityId;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // Keep the same id across configuration changes, otherwise take a new one
        this.activityId = savedInstanceState != null ? savedInstanceState.getLong("KEY_ACTIVITY_ID")
                : idCounter.getAndIncrement();
    }

    @Override protected void onDestroy() {
        // Logs only on a real finish, not when the activity is being recreated for a configuration
        // change.
        if (!isChangingConfigurations()) {
            timber.log.Timber.i("Clearing ConfigPersistentComponent id=%d", activityId);
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button finishes the activity; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back when the activity is recreated from the saved bundle.
        outState.putLong("KEY_ACTIVITY_ID", activityId);
    }
}
