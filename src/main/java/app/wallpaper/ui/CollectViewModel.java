/*
 * Keeps the user's wallpaper collection as one CollectionWps stored under the MMKV key
 * CACHE_KEY_COLLECTION. toggleCollect reads that entry, adds or removes the given WallPaperRes and
 * writes the whole collection back, while isCollected only reads it. Both report through the
 * callback inside the same call, and neither calls it when the item is null or has an empty
 * original_resource.
 */
package app.wallpaper.ui;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import c.a.a.d.k;
import c.a.a.d.q;

import com.lanbenia.change_icon.datamodel.MyCallBack;
import com.lanbenia.change_icon.wallpaper.datemodel.CollectionWps;
import com.lanbenia.change_icon.wallpaper.datemodel.WallPaperRes;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class CollectViewModel extends ViewModel {

    public void toggleCollect(WallPaperRes res, MyCallBack<Boolean> callBack) {
        if (res == null) return;
        if (TextUtils.isEmpty(res.getOriginal_resource())) return;
        String json = MMKV.e().getString("CACHE_KEY_COLLECTION", "");
        q.j("collect get", json);
        CollectionWps collectionWps = k.c(json, CollectionWps.class);
        // A null result or an absent or empty list starts a fresh CollectionWps, so the toggle
        // always has a list to edit.
        if (collectionWps == null || collectionWps.getWpList() == null || collectionWps.getWpList().isEmpty()) {
            collectionWps = new CollectionWps();
            collectionWps.setWpList(new ArrayList<>());
        }
        List<WallPaperRes> list = collectionWps.getWpList();
        // Membership goes through List.contains, so it depends on WallPaperRes.equals. remove
        // drops the first equal entry, and new items go to index 0 so the newest comes first.
        boolean isCollected = list.contains(res);
        if (isCollected) {
            list.remove(res);
        } else {
            list.add(0, res);
        }
        json = k.g(collectionWps);
        q.j("collect put:", json);
        MMKV.e().putString("CACHE_KEY_COLLECTION", json);
        if (callBack != null) {
            // Reports the new state: true when the item was just added, false when it was removed.
            callBack.onSuccess(!isCollected);
        }
    }

    public void isCollected(WallPaperRes res, MyCallBack<Boolean> callBack) {
        if (res == null) return;
        if (TextUtils.isEmpty(res.getOriginal_resource())) return;
        String json = MMKV.e().getString("CACHE_KEY_COLLECTION", "");
        q.j("collect get", json);
        CollectionWps collectionWps = k.c(json, CollectionWps.class);
        // No stored list means not collected, and nothing is written back.
        if (collectionWps == null || collectionWps.getWpList() == null || collectionWps.getWpList().isEmpty()) {
            if (callBack != null) {
                callBack.onSuccess(false);
            }
            return;
        }
        List<WallPaperRes> list = collectionWps.getWpList();
        boolean isCollected = list.contains(res);
        if (callBack != null) {
            callBack.onSuccess(isCollected);
        }
    }
}
