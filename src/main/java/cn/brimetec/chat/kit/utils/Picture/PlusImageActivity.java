/*
 * Pages through image paths with a ViewPager, one ImageView per page, filled by Glide. An
 * anonymous PagerAdapter creates a view when the pager needs a page and removes it when the pager
 * drops it. Only pages near the current one therefore hold views.
 */
package cn.brimetec.chat.kit.utils.Picture;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.brimetec.chat.kit.WfcBaseActivity;

import com.bole.tuoliaoim.R;
import com.bumptech.glide.Glide;

import java.util.List;

/** The chosen pictures ("img_list") large, one a page, starting at "position"; it gives no result. */
public class PlusImageActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_plus_image;
    }

    @Override
    protected void afterViews() {
        // The caller must supply this list, because the adapter reads it for every count and every
        // page.
        List<String> paths = getIntent().getStringArrayListExtra("img_list");
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its own view, so the pager matches them by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(PlusImageActivity.this);
                // Glide takes the path as a string, so it may be a local file path or a URL.
                Glide.with(PlusImageActivity.this).load(paths.get(position)).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view the pager gave up, pairing with addView in instantiateItem.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter, because the pager needs the page count before it can move to a
        // page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
