/*
 * Mutable holder for the player's current role, with zone, name and level all kept as strings. The
 * tests set these fields and expect the role report to the store to carry each value unchanged.
 */
package com.dordavex.rh.entity;

public class GameRoleInfo {
    private String zoneId;
    private String roleName;
    private String roleLevel;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
