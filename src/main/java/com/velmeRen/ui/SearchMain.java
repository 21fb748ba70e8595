/*
 * Runs a vertical carousel of five icons on an absolute layout, which the user drags up or down
 * and taps to open a content channel. onCreate sizes everything from the screen width and fills
 * seven slot positions and scales: one hidden slot above, five visible ones and one hidden slot
 * below. It then places each icon on a starting slot, which RestoreButton applies. While dragging,
 * onTouchEvent passes vertical deltas to picMove, which moves every icon between neighbouring
 * slots; on release, picMoveMid snaps them onto whole slots. The slot tables, midIcon and the
 * per-icon position and scale arrays are shared state that all three methods read and rewrite.
 */
package com.velmeRen.ui;

import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velmeRen.R;
import com.velmeRen.entity.CategoryTypeEntity;
import com.velmeRen.logic.HttpRequest;
import com.velmeRen.view.HuijuActivity;

public class SearchMain extends HuijuActivity {

    private ImageView comic;

    private ImageView video;

    private ImageView magazine;

    private ImageView game;

    private ImageView ring;

    /**
     * Positions as received by onItemClick, each mapped there to one request.
     */
    private static final int COMIC_INDEX = 0;

    private static final int VIDEO_INDEX = 1;

    private static final int MAGAZINE_INDEX = 2;

    private static final int GAME_INDEX = 3;

    private static final int RING_INDEX = 4;

    /**
     * Set to DRAG by any accepted move; a release counts as a tap only while this is still NONE.
     */
    int mode = NONE;

    static final int NONE = 0;

    static final int DRAG = 1;

    /**
     * Only the SVGA case is tested, in the hit tests; any other value uses the smaller touch
     * offset.
     */
    int sMode = SVGA;

    final static int QVGA = 1;

    final static int VGA = 2;

    final static int SVGA = 3;

    final static int XGA = 4;

    private String[] contentT = { "用动漫改变你的手机", "最潮最in手机游戏大搜罗", "海量手机漫画任你看",
            "星悦乐趣专线.掌中欢乐无限", "国内首本动漫潮流读物掌中享" };

    /**
     * Index i in this and every per-icon array below always means the same icon; dragging changes
     * an icon's slot, not its index.
     */
    private ImageView mImageView[] = new ImageView[5];

    /**
     * Fractions of intScreenX and intScreenY for the five visible slots, top to bottom.
     */
    private float perX[] = new float[5];

    private float perY[] = new float[5];

    /**
     * Slot centres: slot 0 is a hidden slot above at x 5, slots 1 to 5 are visible, and slot 6 is
     * hidden below; slot 3 is the centre that the caption and hit tests measure against.
     */
    private float intX[] = new float[7];

    private float intY[] = new float[7];

    private float curX[] = new float[5];

    private float curY[] = new float[5];

    /**
     * Each icon's current centre; curX and curY hold its top-left corner, derived from the centre
     * and curScale.
     */
    private float midX[] = new float[5];

    private float midY[] = new float[5];

    /**
     * Size factor per slot, peaking at 1.0 in centre slot 3 and falling off symmetrically towards
     * the hidden slots.
     */
    private float scale[] = new float[7];

    private float curScale[] = new float[5];

    private int intWidth;

    private int intHeight;

    /**
     * The icon treated as centred; the caption text is contentT[midIcon].
     */
    private int midIcon = 2;

    private int intScreenX, intScreenY;

    private PointF start = new PointF();

    /**
     * An icon within 40 px of the centre slot shows its imgSrc1 drawable and otherwise its imgSrc
     * drawable.
     */
    private int[] imgSrc = new int[5];

    private int[] imgSrc1 = new int[5];

    private LinearLayout titleImage;

    private int titleHeight;

    private int titleWidth;

    private float titleX, titleY;

    /**
     * titleAdjX is both the caption's x offset from the icon centre and the vertical distance from
     * centre within which the caption is shown.
     */
    private float titleAdjX, titleAdjY;

    private float titleScale = 1;

    private TextView contentTxt;

    private int adjY = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.search_main);
        super.onCreate(savedInstanceState);
        setTitle(this.getResources().getString(R.string.no_app_name));
        findViewById(R.id.title).setBackgroundResource(R.drawable.title_bg);
        init();
        DisplayMetrics dm = new DisplayMetrics();

        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Example: on a 480x800 screen, intScreenX is 360 and intScreenY is 540.
        intScreenX = (int) (dm.widthPixels * 0.75);
        intScreenY = (int) (dm.heightPixels * 0.75) - 60;

        // Screens wider than 400 px get larger icons and captions and the SVGA touch offsets; the
        // drawables are the same in both branches.
        if (dm.widthPixels > 400) {
            imgSrc[0] = R.drawable.r3a;
            imgSrc[1] = R.drawable.r4a;
            imgSrc[2] = R.drawable.r2a;
            imgSrc[3] = R.drawable.r1a;
            imgSrc[4] = R.drawable.r5a;
            imgSrc1[0] = R.drawable.r3;
            imgSrc1[1] = R.drawable.r4;
            imgSrc1[2] = R.drawable.r2;
            imgSrc1[3] = R.drawable.r1;
            imgSrc1[4] = R.drawable.r5;
            intWidth = 120;
            intHeight = 140;

            titleWidth = 217;
            titleHeight = 81;
            titleAdjX = 40;
            titleAdjY = 10;
            sMode = SVGA;
            adjY = 10;

        } else {
            imgSrc[0] = R.drawable.r3a;
            imgSrc[1] = R.drawable.r4a;
            imgSrc[2] = R.drawable.r2a;
            imgSrc[3] = R.drawable.r1a;
            imgSrc[4] = R.drawable.r5a;
            imgSrc1[0] = R.drawable.r3;
            imgSrc1[1] = R.drawable.r4;
            imgSrc1[2] = R.drawable.r2;
            imgSrc1[3] = R.drawable.r1;
            imgSrc1[4] = R.drawable.r5;

            intWidth = 78;
            intHeight = 91;

            titleWidth = 141;
            titleHeight = 50;
            titleAdjX = 26;
            titleAdjY = 8;
            sMode = QVGA;
            adjY = 5;
        }

        mImageView[0] = (ImageView) findViewById(R.id.myImageView1);
        mImageView[1] = (ImageView) findViewById(R.id.myImageView2);
        mImageView[2] = (ImageView) findViewById(R.id.myImageView3);
        mImageView[3] = (ImageView) findViewById(R.id.myImageView4);
        mImageView[4] = (ImageView) findViewById(R.id.myImageView5);

        titleImage = (LinearLayout) findViewById(R.id.titleImage);
        contentTxt = (TextView) findViewById(R.id.contentTxt);
        mImageView[0].setImageResource(imgSrc[0]);
        mImageView[1].setImageResource(imgSrc[1]);
        mImageView[2].setImageResource(imgSrc[2]);
        mImageView[3].setImageResource(imgSrc[3]);
        mImageView[4].setImageResource(imgSrc[4]);

        perX[0] = 0.15f;
        perX[1] = 0.35f;
        perX[2] = 0.47f;
        perX[3] = 0.35f;
        perX[4] = 0.15f;

        perY[0] = 0.05f;
        perY[1] = 0.25f;
        perY[2] = 0.5f;
        perY[3] = 0.75f;
        perY[4] = 0.95f;

        scale[0] = 0.5f;
        scale[1] = 0.65f;
        scale[2] = 0.85f;
        scale[3] = 1.0f;
        scale[4] = 0.85f;
        scale[5] = 0.65f;
        scale[6] = 0.5f;

        // Icon i starts on slot i+1, so icon 2 sits in the centre, matching midIcon's initial 2.
        // With the 480x800 numbers and adjY 10, slot 3 is at (169.2, 310), and the centre icon at
        // scale 1.0 has its top-left corner at x 109.2.
        for (int i = 0; i < mImageView.length; i++) {
            mImageView[i].setImageResource(imgSrc[i]);
            intX[i + 1] = perX[i] * intScreenX;
            intY[i + 1] = perY[i] * (intScreenY) + adjY + 30;
            midX[i] = intX[i + 1];
            midY[i] = intY[i + 1];
            curScale[i] = scale[i + 1];
            curX[i] = (midX[i]) - (curScale[i] * intWidth) / 2f;
            curY[i] = (midY[i]) - (curScale[i] * intHeight) / 2f;
        }

        // Hidden slots lie just beyond the top and bottom visible slots at the left edge; picMove
        // moves icons through them when they wrap around.
        intX[0] = 5;
        intY[0] = (float) (0.01 * intScreenY) + adjY + 20;
        intX[6] = 5;
        intY[6] = (float) (0.99 * intScreenY) + adjY + 40;

        if (dm.widthPixels > 400) {
            titleX = intX[3] + 40;
            titleY = intY[3] - 50;
        } else {
            titleX = intX[3] + 26;
            titleY = intY[3] - 32;
        }
        // Must run after the loop above, since it lays out the views from curX, curY and curScale.
        RestoreButton();
    }

    private void findView() {
    }

    /**
     * Needs setContentView to have run first, because it looks up the root layout.
     */
    private void init() {
        adaptScreen(R.id.search_main);
        // A page beneath a newer one is destroyed and its view shown again later; such a window
        // no longer hands touches to the activity, so the root layout passes them on.
        findViewById(R.id.search_main).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchEvent(event);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the vertical component drives the carousel; x is used only for hit testing.
        float curEventX = event.getX();
        float curEventY = event.getY();

        try {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start.set(curEventX, curEventY);
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move applies only once the vertical distance from the last anchor exceeds 10
                // px; the anchor is then reset, so picMove always gets an incremental delta.
                if ((curEventY - start.y > 10) || curEventY - start.y < -10) {
                    picMove(curEventX - start.x, curEventY - start.y);
                    start.set(curEventX, curEventY);
                    mode = DRAG;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every release snaps the icons to whole slots, whether the gesture was a drag or
                // a tap.
                picMoveMid();
                int titleIndex;
                if (mode == NONE) {
                    // A tap needs no accepted move and less than 10 px of vertical travel. A gap
                    // of exactly 10 px is neither a move nor a tap.
                    if (curEventY - start.y < 10 && curEventY - start.y > -10) {
                        titleIndex = checkPointTitle(curEventX, curEventY);
                        // Each branch accepts either a caption hit on that icon or a hit on the
                        // icon itself. Icon 0 opens IMAGE, 1 GAME, 2 COMIC, 3 VIDEO and 4
                        // MAGAZINE, and icons are tried in index order.
                        if (titleIndex == 0 || checkPoint(midX[0], midY[0], curEventX, curEventY)) {
                            HttpRequest.resChannelConnect(this, CategoryTypeEntity.IMAGE, 13, 16, 0, true, false);
                        } else if (titleIndex == 1 || checkPoint(midX[1], midY[1], curEventX, curEventY)) {
                            HttpRequest.resChannelConnect(this, CategoryTypeEntity.GAME, 13, 16, 0, true, false);
                        } else if (titleIndex == 2 || checkPoint(midX[2], midY[2], curEventX, curEventY)) {
                            HttpRequest.popularizeConnect(this, CategoryTypeEntity.COMIC, true);
                        } else if (titleIndex == 3 || checkPoint(midX[3], midY[3], curEventX, curEventY)) {
                            HttpRequest.popularizeConnect(this, CategoryTypeEntity.VIDEO, true);
                        } else if (titleIndex == 4 || checkPoint(midX[4], midY[4], curEventX, curEventY)) {
                            HttpRequest.magazineIndexConnect(this, CategoryTypeEntity.MAGAZINE, true);
                        }
                    }
                }
                mode = NONE;
                start.set(curEventX, curEventY);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The event is consumed even when handling throws.
        return true;
    }

    /**
     * Moves the touch point left by 10 px and up by 65 px (SVGA) or 35 px, then reports a hit when
     * the icon centre lies strictly within 40 px on both axes.
     */
    private boolean checkPoint(float iconX, float iconY, float eventX, float eventY) {
        eventX -= 10;
        if (sMode == SVGA) {
            eventY -= 65;
        } else {
            eventY -= 35;
        }
        if ((iconX - eventX < 40 && iconX - eventX > -40)
                && (iconY - eventY < 40 && iconY - eventY > -40)) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same touch offset as checkPoint, then returns the index of the icon within 10 px
     * of the centre slot whose caption row contains the point, or -1 if none matches.
     */
    private int checkPointTitle(float eventX, float eventY) {
        eventX -= 10;
        if (sMode == SVGA) {
            eventY -= 65;
        } else {
            eventY -= 35;
        }
        for (int i = 0; i < mImageView.length; i++) {
            // The x test bounds the point only from the right (left of the caption's right edge);
            // vertically it must lie within 40 px of the caption's row at midY minus titleAdjY.
            if ((midY[i] - intY[3] > -10 && midY[i] - intY[3] < 10)
                    && (eventX - (midX[i] + titleAdjX) < titleWidth)
                    && ((midY[i] - titleAdjY - eventY) < 40 && (midY[i] - titleAdjY - eventY) > -40)) {
                Log.v("checkPointTitle", ((int) (midX[i] + titleAdjX)) + ",," + ((int) eventX)
                        + ",," + (midY[i] - titleAdjY) + ",," + ((int) eventY));
                return i;
            }
        }
        return -1;
    }

    /**
     * changedX is not used. changedY only locates which icon is passing the centre; every position
     * is then rebuilt from the slot tables rather than accumulated.
     */
    private void picMove(float changedX, float changedY) {
        int i;
        float base = 1;
        boolean titleDisplay = false;

        for (i = 0; i < mImageView.length; i++) {
            // Finds the first icon that, after the move, lies between the centre slot and the slot
            // below it. If none does, base stays 1 and midIcon keeps its old value.
            if (midY[i] + changedY >= intY[3] && (midY[i] + changedY) < intY[4]) {
                // base is 1 at the centre slot and falls towards 0 at slot 4. Example: with slots
                // at 310 and 445, a new y of 411.25 gives base 0.25.
                base = (intY[4] - (midY[i] + changedY)) / (intY[4] - intY[3]);
                midIcon = i;
                break;
            }
        }
        for (i = 0; i < mImageView.length; i++) {
            // icon is this icon's slot offset relative to midIcon, taken modulo 5, so midIcon's
            // icon gets 2 and moves between slots 3 and 4.
            int icon = 2 - midIcon + i;
            if (icon < 0)
                icon = icon + mImageView.length;
            else if (icon > (mImageView.length - 1))
                icon = icon - mImageView.length;

            if (icon != 4) {
                // Each icon sits between slot icon+1 (base 1) and slot icon+2 (base 0); with base
                // 0.25 it is three quarters of the way to the lower slot.
                midX[i] = intX[icon + 2] - (intX[icon + 2] - intX[icon + 1]) * base;
                midY[i] = intY[icon + 2] - (intY[icon + 2] - intY[icon + 1]) * base;

                curScale[i] = scale[icon + 2] - (scale[icon + 2] - scale[icon + 1]) * base;
            } else if (base >= 0.5) {
                // the bottom icon first slides down to the hidden bottom slot
                float wrapBase = (1 - base) * 2;
                midX[i] = intX[icon + 1] + (intX[icon + 2] - intX[icon + 1]) * wrapBase;
                midY[i] = intY[icon + 1] + (intY[icon + 2] - intY[icon + 1]) * wrapBase;

                curScale[i] = scale[icon + 1] + (scale[icon + 2] - scale[icon + 1]) * wrapBase;
            } else {
                // then reappears from the hidden top slot
                float wrapBase = base * 2;
                midX[i] = intX[1] - (intX[1] - intX[0]) * wrapBase;
                midY[i] = intY[1] - (intY[1] - intY[0]) * wrapBase;

                curScale[i] = scale[1] - (scale[1] - scale[0]) * wrapBase;
            }

            curX[i] = midX[i] - (curScale[i] * intWidth) / 2f;
            curY[i] = midY[i] - (curScale[i] * intHeight) / 2f;

            // Within 40 px of centre the icon switches to its imgSrc1 drawable.
            if (midY[i] - intY[3] < 40 && midY[i] - intY[3] > -40) {
                mImageView[i].setImageResource(imgSrc1[i]);
            } else {
                mImageView[i].setImageResource(imgSrc[i]);
            }

            if (midY[i] - intY[3] < titleAdjX && midY[i] - intY[3] > -titleAdjX) {
                titleDisplay = true;
                titleX = midX[i] + titleAdjX;
                titleY = midY[i] - titleAdjY - titleHeight / 2;
                // The caption narrows as its icon leaves the centre. Example for SVGA: 20 px off
                // gives 20/30, so the scale is 1 minus 0.67, about 0.33, and the width about 72 of
                // 217. From 30 px off the width is 0, and within 10 px it is forced back to full
                // width.
                titleScale = Math.abs(midY[i] - intY[3]) / (titleAdjX - 10);

                if (titleScale > 1 || titleScale < 0) {
                    titleScale = 1;
                }
                if (titleScale < 0) {
                    titleScale = 0;
                }
                titleScale = 1 - titleScale;

                if (midY[i] - intY[3] < 10 && midY[i] - intY[3] > -10) {
                    titleScale = 1;
                }

                contentTxt.setText(contentT[midIcon]);
                titleImage.setVisibility(View.VISIBLE);
                titleImage.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (titleWidth
                        * titleScale), titleHeight, (int) (titleX), (int) (titleY)));
            }

            mImageView[i].setLayoutParams(new AbsoluteLayout.LayoutParams((int) (intWidth
                    * curScale[i]), (int) (intHeight * curScale[i]), (int) (curX[i]), (int) (curY[i])));
        }
        // The caption is hidden when no icon is near the centre; picMoveMid later shows it again.
        if (!titleDisplay) {
            titleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the icon nearest the centre and puts every icon on a whole slot, so midIcon ends
     * exactly on slot 3 and its caption is shown at full width.
     */
    private void picMoveMid() {
        int i;
        for (i = 0; i < mImageView.length; i++) {
            if (midY[i] >= intY[3] && midY[i] < intY[4]) {
                int icon = i - 1;
                if (icon < 0) {
                    icon = mImageView.length - 1;
                }

                // Compares the icon just below centre with the previous index (wrapping from 0 to
                // 4), taken to be just above. The nearer one becomes midIcon, and a tie goes to
                // the one above.
                if (intY[3] - midY[icon] > midY[i] - intY[3]) {
                    midIcon = i;
                } else {
                    midIcon = icon;
                }
                break;
            }
        }
        for (i = 0; i < mImageView.length; i++) {
            int icon = 2 - midIcon + i;
            if (icon < 0)
                icon = icon + mImageView.length;
            else if (icon > (mImageView.length - 1))
                icon = icon - mImageView.length;

            // Unlike picMove there is no interpolation: each icon is placed exactly on slot
            // icon+1.
            midX[i] = intX[icon + 1] ;
            midY[i] = intY[icon + 1] ;

            curScale[i] = scale[icon + 1] ;

            curX[i] = midX[i] - (curScale[i] * intWidth) / 2f;
            curY[i] = midY[i] - (curScale[i] * intHeight) / 2f;

            if (midY[i] - intY[3] < 40 && midY[i] - intY[3] > -40) {
                mImageView[i].setImageResource(imgSrc1[i]);
            } else {
                mImageView[i].setImageResource(imgSrc[i]);
            }

            if (midY[i] - intY[3] < titleAdjX && midY[i] - intY[3] > -titleAdjX) {
                titleX = midX[i] + titleAdjX;
                titleY = midY[i] - titleAdjY - titleHeight / 2;
                titleScale = Math.abs(midY[i] - intY[3]) / (titleAdjX - 10);

                if (titleScale > 1 || titleScale < 0) {
                    titleScale = 1;
                }
                if (titleScale < 0) {
                    titleScale = 0;
                }
                titleScale = 1 - titleScale;

                if (midY[i] - intY[3] < 10 && midY[i] - intY[3] > -10) {
                    titleScale = 1;
                }

                contentTxt.setText(contentT[midIcon]);
                titleImage.setVisibility(View.VISIBLE);

                titleImage.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (titleWidth
                        * titleScale), titleHeight, (int) (titleX), (int) (titleY)));
            }

            mImageView[i].setLayoutParams(new AbsoluteLayout.LayoutParams((int) (intWidth
                    * curScale[i]), (int) (intHeight * curScale[i]), (int) (curX[i]), (int) (curY[i])));
        }
    }

    /**
     * Applies the layout computed in onCreate: every icon at its start slot, icon 2 shown with its
     * imgSrc1 drawable, and the caption at full size next to the centre slot.
     */
    public void RestoreButton() {
        for (int i = 0; i < mImageView.length; i++) {
            mImageView[i].setLayoutParams(new AbsoluteLayout.LayoutParams((int) (intWidth
                    * curScale[i]), (int) (intHeight * curScale[i]), (int) (curX[i]), (int) (curY[i])));
        }
        mImageView[2].setImageResource(imgSrc1[2]);

        titleImage.setLayoutParams(new AbsoluteLayout.LayoutParams(titleWidth, titleHeight,
                (int) (titleX), (int) (titleY)));

    }

    @Override
    protected void OnViewClick(View v) {
        Log.v("OnViewClick", "OnViewClickOnViewClickOnViewClick");
        super.OnViewClick(v);

        if (v == comic) {
            HttpRequest.popularizeConnect(this, CategoryTypeEntity.COMIC, true);
        } else if (v == video) {
            HttpRequest.popularizeConnect(this, CategoryTypeEntity.VIDEO, true);
        } else if (v == magazine) {
            HttpRequest.magazineIndexConnect(this, CategoryTypeEntity.MAGAZINE, true);
        } else if (v == ring) {
            HttpRequest.resChannelConnect(this, CategoryTypeEntity.IMAGE, 13, 16, 0, true, false);
        } else if (v == game) {
            HttpRequest.resChannelConnect(this, CategoryTypeEntity.GAME, 13, 16, 0, true, false);
        }

    }

    /**
     * Maps a list position to the same requests that tapping the carousel makes.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == VIDEO_INDEX) {
            HttpRequest.popularizeConnect(this, CategoryTypeEntity.VIDEO, true);
        } else if (position == COMIC_INDEX) {
            HttpRequest.popularizeConnect(this, CategoryTypeEntity.COMIC, true);
        } else if (position == RING_INDEX) {
            HttpRequest.resChannelConnect(this, CategoryTypeEntity.IMAGE, 13, 16, 0, true, false);
        } else if (position == MAGAZINE_INDEX) {
            HttpRequest.magazineIndexConnect(this, CategoryTypeEntity.MAGAZINE, true);

        } else if (position == GAME_INDEX) {
            HttpRequest.resChannelConnect(this, CategoryTypeEntity.GAME, 13, 16, 0, true, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
