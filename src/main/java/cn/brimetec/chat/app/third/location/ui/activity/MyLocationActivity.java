package cn.brimetec.chat.app.third.location.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import cn.brimetec.chat.app.third.location.data.LocationData;
import cn.brimetec.chat.kit.WfcBaseActivity;

import com.bole.tuoliaoim.R;

/**
 * Chooses the place to attach to a post. No map service can be had, so the user types the place; it is returned as
 * "location". Back returns nothing.
 */
public class MyLocationActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_my_location;
    }

    @Override
    protected void afterViews() {
        EditText et_location = findViewById(R.id.et_location);
        findViewById(R.id.bt_location_ok).setOnClickListener(v -> {
            // The text is trimmed. An empty field still returns RESULT_OK with an empty poi.
            setResult(RESULT_OK, new Intent().putExtra("location", new LocationData(et_location.getText().toString().trim())));
            finish();
        });
    }
}
