/*
 * Loads a picture from the file path in the extra_path extra into a RoundView, decoding it at
 * reduced size and turning it by its recorded rotation. On Save, it has the RoundView write to the
 * save_path file, then returns RESULT_OK and closes.
 */
package com.lanrerix.client.ui.membership;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.client.base.BaseActivity;
import com.lanrerix.client.component.widget.RoundView;
import com.lanrerix.platform.utils.DensityUtil;
import com.lanrerix.platform.utils.ImageUtil;
import com.lanrerix8633.client.R;

public class HeadActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout right_ll;
    private RoundView roundView;
    /**
     * Target file for saving, read once from the save_path extra in init.
     */
    private String savePath;

    private void init() {
        setContentView(R.layout.activity_head);

        right_ll = (LinearLayout) findViewById(R.id.right_ll);
        
        right_ll.setVisibility(View.VISIBLE);
        
        TextView right = (TextView) findViewById(R.id.right);
        right.setText(R.string.save);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(this);
        View left = findViewById(R.id.left_ll);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(this);
        roundView = (RoundView) findViewById(R.id.img);
        savePath = getIntent().getStringExtra("save_path");
        setupView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_ll:
                finish();
                break;
            case R.id.right:
                clipImage();
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    
    private void setupView(){
        String srcPath = getIntent().getStringExtra("extra_path");
        BitmapFactory.Options op = new BitmapFactory.Options();
        // The first decode reads only the image size into op, without allocating pixels.
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, op);
        op.inJustDecodeBounds = false;
        // scale down so the image fits the display
        int w = op.outWidth / DensityUtil.getDisplayWidth(this);
        int h = op.outHeight / DensityUtil.getDisplayHeight(this);
        int be = (w < h ? h : w);
        op.inSampleSize = (be < 1 ? 1 : be);
        Bitmap src = BitmapFactory.decodeFile(srcPath, op);
        int degree = ImageUtil.readPictureDegree(srcPath);
        // Rotation is applied only when it is not a whole turn, so 0 and 360 skip building a
        // second bitmap.
        if (degree % 360 != 0) {
            src = ImageUtil.rotaingImageView(degree, src);
        }
        roundView.setBitmap(src);
    }
    
    private void clipImage() {
        roundView.saveFile(savePath);
    }
}
