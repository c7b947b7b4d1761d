/*
 * Hosts ad content in a FrameLayout: a rotating banner of bitmaps, a single third-party view
 * wrapped in a PicView, or a splash view with a tips overlay. For the banner, the caller first
 * sets the expected total with setTotalAdCount and then reports each outcome: a bitmap through
 * addPicView, a load without a bitmap through updateCurAdCountOnBanner, and a failure through
 * getBannerAdError. The container stays GONE until the loaded count reaches the total. Then the
 * banner receives all models, and listeners registered by click index get render and click
 * callbacks. closeAd tears everything down and sets the closed flag, which makes addPicView calls
 * return early until the view is attached again.
 */
package cn.brametra.sdk.openadsdk.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.brametra.sdk.openadsdk.ad.AdConfig;
import cn.brametra.sdk.openadsdk.ad.AdvertListener;
import cn.brametra.sdk.openadsdk.ad.AdvertType;
import cn.brametra.sdk.openadsdk.bean.AdBannerModel;
import cn.brametra.sdk.openadsdk.bean.AdvertItem;
import cn.brametra.sdk.openadsdk.bean.AdvertResource;
import cn.brametra.sdk.openadsdk.bean.DirectCastAdContent;
import cn.brametra.sdk.openadsdk.ui.PicView;
import cn.brametra.sdk.openadsdk.ui.SplashTipsView;
import cn.brametra.sdk.openadsdk.ui.SplashView;
import cn.brametra.sdk.openadsdk.ui.view.AdvertRecyclerBanner;
import cn.brametra.sdk.openadsdk.utils.AdCollectionUtils;
import cn.brametra.sdk.openadsdk.utils.AdLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AdView extends FrameLayout {
    /**
     * Third-party ad objects stored under caller-chosen keys; a second put with the same key
     * replaces the first, and doOnDetach empties the map.
     */
    private HashMap<String, Object> mAllAdvert;
    private SplashTipsView mSplashTipsView;
    /**
     * banner广告显示
     */
    private AdvertRecyclerBanner mAdvertRecyclerBanner;
    /**
     * 轮询广告列表
     */
    private List<String> orderList;

    /**
     * Read for the dot style when the banner is first built, so it must be set before the first
     * bitmap addPicView; the PicView path checks it for null.
     */
    private AdConfig mAdConfig;

    /**
     * 广告类型
     */
    private AdvertType mAdvertType;
    /**
     * 点击事件
     */
    private HashMap<Integer, AdvertListener.AdListener> clickMap;

    private PicView mPicView;

    /**
     * banner广告总数
     */
    private int mTotalAdCount;
    /**
     * banner广告加载数
     */
    private int mCurAdCount;
    /**
     * Set by doOnDetach and cleared only in onAttachedToWindow; while it is set, both addPicView
     * overloads return without adding anything.
     */
    private boolean closed = false;
    private boolean mIsVisible;

    /**
     * Holds one model per bitmap in arrival order; the whole list is passed to the banner each
     * time loading counts as finished.
     */
    public List<AdBannerModel> datas = new ArrayList<>();
    // 开屏广告
    private SplashView mSplashView;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Example: with a total of 3, two loaded bitmaps give 2 < 3, so the container is hidden. A
     * later getBannerAdError makes the total 2, and 2 >= 2 shows the banner. When loading is
     * finished but no banner exists yet, visibility is left unchanged.
     */
    private void checkBannerIsFinish() {
        if (isLoadFinish()) {
            AdLogUtils.d("广告banner load结束");
            if (mAdvertRecyclerBanner != null) {
                showRecyclerBanner();
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void destroyThirdPartyAdvert() {
        // Only the map entries are dropped; the stored objects get no other call.
        if (AdCollectionUtils.isEmpty(mAllAdvert)) {
            return;
        }
        mAllAdvert.clear();
    }

    /**
     * Destroys the banner before dropping it, and nulls the banner, picture and splash fields so
     * the next add builds and adds a fresh view. Setting closed first makes late asynchronous loads
     * return early.
     */
    private void doOnDetach() {
        closed = true;
        if (mAdvertRecyclerBanner != null) {
            mAdvertRecyclerBanner.destroy();
        }
        removeAllViews();
        mAdvertRecyclerBanner = null;
        mPicView = null;
        mSplashView = null;
        mCurAdCount = 0;

        if (AdCollectionUtils.isNotEmpty(orderList)) {
            orderList.clear();
        }
        if (AdCollectionUtils.isNotEmpty(clickMap)) {
            clickMap.clear();
        }
        if (AdCollectionUtils.isNotEmpty(datas)) {
            datas.clear();
        }
        destroyThirdPartyAdvert();
    }

    /**
     * banner 点击
     */
    private void handleBannerClick(AdvertItem adItem) {
        if (AdCollectionUtils.isEmpty(clickMap) || adItem == null) return;

        // The click is tracked before the listener lookup, so it is reported even when no listener
        // is registered for this item's index.
        adItem.trackClick();
        int index = adItem.getClickIndex();

        AdvertListener.AdListener listener = clickMap.get(index);
        if (listener != null) {
            listener.onAdClicked(adItem);
        }
    }

    private boolean isLoadFinish() {
        // Using >= keeps the banner finished when errors lower the total below the loaded count;
        // with a total of 0, the first bitmap already finishes loading.
        return mCurAdCount >= mTotalAdCount;
    }

    /**
     * 广告加载错误
     */
    public void getBannerAdError() {
        // A failed ad lowers the expected total instead of counting as loaded, so the banner can
        // still finish with the ads that did arrive.
        mTotalAdCount--;
        checkBannerIsFinish();
    }

    private void resetBannerView() {
        removeAllViews();
        if (orderList != null)
            orderList.clear();
        mCurAdCount = 0;
    }

    private void showRecyclerBanner() {
        // This runs again after each further load once the count is reached, so setData, view
        // tracking and render callbacks repeat for all models every time.
        setVisibility(View.VISIBLE);
        mAdvertRecyclerBanner.setData(datas);
        for (AdBannerModel model : datas) {
            AdvertItem adItem = model.getAdvertItem();
            if (AdCollectionUtils.isNotEmpty(clickMap) && adItem != null) {
                adItem.trackView();
                int index = adItem.getClickIndex();
                AdvertListener.AdListener listener = clickMap.get(index);
                if (listener != null) {
                    listener.onAdRenderSuccess();
                }
                // A carousel listener receives both the plain render callback above and this
                // indexed one.
                if (listener instanceof AdvertListener.CarouselBannerAdListener) {
                    AdvertListener.CarouselBannerAdListener carouselBannerAdListener = (AdvertListener.CarouselBannerAdListener) listener;
                    carouselBannerAdListener.onAdRenderSuccess(index);
                }
            }
        }

        // Clicks on banner pages go through handleBannerClick, which tracks the click and calls
        // the listener for that item's index.
        mAdvertRecyclerBanner.setOnPagerClickListener(this::handleBannerClick);
    }

    public void updateCurAdCountOnBanner() {
        // Counts a load that adds no bitmap model, so the finish check still advances.
        mCurAdCount++;
        checkBannerIsFinish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        closed = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only changes to this view itself are recorded; visibility changes inherited from
        // ancestors are ignored.
        if (changedView == AdView.this) {
            boolean isVisible = visibility == View.VISIBLE;
            mIsVisible = isVisible;
        }
    }

    public void setAdConfig(AdConfig config) {
        mAdConfig = config;
    }

    public void setAdvertType(AdvertType advertType) {
        mAdvertType = advertType;
    }

    public void setTotalAdCount(int totalAdCount) {
        mTotalAdCount = totalAdCount;
    }

    public void addCarouselBannerListener(int clickIndex, AdvertListener.AdListener listener) {
        // The map is replaced when AdCollectionUtils reports it empty; a second listener for the
        // same index overwrites the first.
        if (AdCollectionUtils.isEmpty(clickMap)) {
            clickMap = new HashMap<>();
        }
        clickMap.put(clickIndex, listener);
    }

    public void addOrderData(String orderId) {
        // Order ids are appended in call order, and duplicates are kept.
        if (AdCollectionUtils.isEmpty(orderList)) {
            orderList = new ArrayList<>();
        }
        orderList.add(orderId);
    }

    public void addPicView(final Bitmap bitmap, AdvertItem adItem, int width, int height, int bannerChange, View.OnClickListener listener) {
        if (bitmap == null) return;
        if (closed) return;
        // The banner is built only for the first bitmap, or the first after closeAd. That call's
        // loop time, size and close listener apply; later calls only add models.
        if (mAdvertRecyclerBanner == null) {
            mAdvertRecyclerBanner = new AdvertRecyclerBanner(getContext());
            mAdvertRecyclerBanner.setLoopTime(bannerChange);
            final boolean isDot = mAdConfig.isDot();
            mAdvertRecyclerBanner.setStyle(isDot, width, height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            addView(mAdvertRecyclerBanner, params);
            mAdvertRecyclerBanner.setCloseListener(listener);
        }
        AdBannerModel model = new AdBannerModel(bitmap, adItem);
        datas.add(model);
        // Each bitmap counts toward the total at once, so the finish check can show the banner as
        // soon as this model makes the count reach the total.
        mCurAdCount++;
        checkBannerIsFinish();
    }

    public void setThirdAd(String key, Object object) {
        if (AdCollectionUtils.isEmpty(mAllAdvert)) {
            mAllAdvert = new HashMap<>();
        }
        mAllAdvert.put(key, object);
    }

    public Object getThirdAd(String key) {
        return mAllAdvert.get(key);
    }

    public static void dispatchBannerClick(AdView adView, AdvertItem adItem) {
        // Static entry point that lets code outside this view route a banner page click into the
        // same tracking and listener dispatch.
        adView.handleBannerClick(adItem);
    }

    /**
     * The PicView is built on the first call only, or the first after closeAd. That call's res,
     * size, listener and target view apply; later calls only make this view visible. res must be
     * non-null on that call.
     */
    public void addPicView(View targetView, AdvertResource res, Object ad, int width, int height, AdvertListener.AdListener listener) {
        if (targetView == null) return;
        if (closed) return;
        if (null == mPicView) {
            mPicView = new PicView(getContext());
            AdLogUtils.d("width="+width+",height="+height);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            addView(mPicView, params);
            mPicView.setListener(listener);
            mPicView.addView(res.isShowTag(), res.isAdType(), targetView);
            if(null!=mAdConfig) {
                // 设置广告Icon显示
                mPicView.setAdIconViewType(mAdConfig.getHideAdIcon());
                // 设置关闭按钮显示
                mPicView.setCloseViewType(mAdConfig.getHideAdClose());
            }
        }
        setVisibility(View.VISIBLE);
    }

    public void addSplashView(AdvertItem adItem, DirectCastAdContent adContent, AdConfig adConfig, AdvertListener.AdListener listener) {
        // The SplashView is created and added once (again after closeAd), but its content and
        // listener are replaced on every call.
        if (null == mSplashView) {
            mSplashView = new SplashView(getContext());
            addSplashView(mSplashView);
        }

        mSplashView.addSplashView(adItem, adContent, adConfig);
        mSplashView.setSplashListener(listener);
    }

    public void addSplashView(View targetView) {
        addView(targetView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The tips view is created once and reused for every splash added to this container.
        if (mSplashTipsView == null) {
            mSplashTipsView = new SplashTipsView(getContext());
        }

        if (mSplashTipsView.getLaunchView() != null) {
            mSplashTipsView.getLaunchView().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 代码触发点击
                    if (targetView instanceof SplashView) {
                        ((SplashView) targetView).performClickAdView();
                    } else {
                        targetView.performClick();
                    }
                }
            });
            // Removing and re-adding puts the tips view last among the children, so it draws on
            // top of the target just added; it is only added when it has a launch view.
            removeView(mSplashTipsView);
            addView(mSplashTipsView);
        }
    }

    public void closeAd() {
        // Teardown runs first, so the hidden container holds no views, models or listeners;
        // attaching the view again is what clears the closed flag.
        doOnDetach();
        setVisibility(GONE);
    }
}
