/*
 * Builds video-on-demand media resources for the new player through the PLVMediaResource.vod
 * factory, using fixed ids, auth from MyApplication.getVodAuth, a viewer parameter from
 * viewerParam and an empty list. A single shared instance is exposed through getInstance.
 * getMediaResources returns three resources built through createResource.
 */
package com.calvera.medical.newplayer;

import com.calvera.medical.utils.MyApplication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.torlevo.android.player.business.scene.common.model.vo.PLVMediaResource;
import net.torlevo.android.player.business.scene.common.model.vo.PLVViewerParam;

public class NewPlayerMockData {
    /**
     * Built on every call, so userLoginFields[1] is read when each resource is made.
     */
    private static PLVViewerParam viewerParam() {
        return new PLVViewerParam("123", MyApplication.userLoginFields[1],null,null,null,null,"param3","param4","param5");
    }

    /**
     * Created eagerly when the class loads, so getInstance returns this same object on every call.
     */
    private static final NewPlayerMockData instance = new NewPlayerMockData();

    public static NewPlayerMockData getInstance() {
        return instance;
    }

    public PLVMediaResource getTestMediaResource() {
        // Uses the same id as the first entry of getMediaResources, with the same inputs that
        // createResource would pass.
        return PLVMediaResource.vod("acf54bc238e33d9b03a99fab4fdf3138_a",MyApplication.getVodAuth(),viewerParam(),Collections.emptyList());
    }
    /**
     * getVodAuth and the viewer param are both built on every creation.
     */
    public PLVMediaResource createResource(String vodId) {
        return PLVMediaResource.vod(vodId,
                MyApplication.getVodAuth(),
                viewerParam(),
                Collections.emptyList());
    }
    public List<PLVMediaResource> getMediaResources() {
        // Arrays.asList gives a fixed-size list: elements can be replaced, but add or remove
        // throws UnsupportedOperationException.
        return Arrays.asList(
                createResource("acf54bc238e33d9b03a99fab4fdf3138_a"),
                createResource("e97dbe3e6401ea8f76617bafe32f57e9_e"),
                createResource("e97dbe3e64ed6e0aac558e43787df1b4_e")
        );
    }
}
