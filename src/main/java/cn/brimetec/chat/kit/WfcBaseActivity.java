/*
 * Base screen: onCreate sets the subclass's layout, binds it, adopts an optional toolbar and then
 * calls afterViews, so subclasses find their views ready there. The options menu is inflated from
 * menu() when it is nonzero, and one loading dialog is built on first use and reused.
 */
package cn.brimetec.chat.kit;

import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bole.tuoliaoim.R;

public abstract class WfcBaseActivity extends AppCompatActivity {
    private MaterialDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binding and findViewById, which both search
        // it.
        setContentView(contentLayout());
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        afterViews();
    }

    protected abstract int contentLayout();

    protected void afterViews() {
    }

    /** The options menu of the screen; 0 for none. */
    protected int menu() {
        return 0;
    }

    protected void afterMenus(Menu menu) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With 0 nothing is inflated, but afterMenus still runs, and returning true still shows
        // whatever the subclass added.
        if (menu() != 0) {
            getMenuInflater().inflate(menu(), menu);
        }
        afterMenus(menu);
        return true;
    }

    public void showLoading() {
        // Built once and reused. The user cannot cancel it, so hideLoading has to be called to
        // close it.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content("请稍后...")
                    .progress(true, 100)
                    .cancelable(false)
                    .build();
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public boolean isShowLoading() {
        return loadingDialog != null && loadingDialog.isShowing();
    }
}
