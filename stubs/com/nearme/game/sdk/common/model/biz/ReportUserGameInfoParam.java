/* Stand-in for the app store's game-center SDK, which no registry serves (see README). */
package com.nearme.game.sdk.common.model.biz;

public class ReportUserGameInfoParam {
    final String appId;
    final String zoneId;
    final String roleName;
    final String roleLevel;

    public ReportUserGameInfoParam(String appId, String zoneId, String roleName, String roleLevel) {
        this.appId = appId;
        this.zoneId = zoneId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " zoneId=" + zoneId + " roleName=" + roleName + " roleLevel=" + roleLevel;
    }
}
