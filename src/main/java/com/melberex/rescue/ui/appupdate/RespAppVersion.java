/*
 * Response to the version check, wrapping an optional VersionDetail that may be null when the
 * server sends none. isUpdateAvailable is the null-safe test. The pass-through getters (action,
 * version, URL, content) dereference detail directly, so callers should check isUpdateAvailable or
 * getDetail first, or they get a NullPointerException.
 */
package com.melberex.rescue.ui.appupdate;

import com.melberex.rescue.entities.BaseResp;

public class RespAppVersion extends BaseResp {
    public static final String ACTION_UPDATE="1";
    VersionDetail detail = null;

    /**
     * For example, detail with action "1" gives true, while action "0", a null action or a null
     * detail gives false. The constant is the receiver of equals, so a null action is safe here.
     */
    public boolean isUpdateAvailable() {
        return detail!=null ? ACTION_UPDATE.equals(detail.getAction()) : false;
    }
    public String getAction() {
        return detail.getAction();
    }

    public String getVersion() {
        return detail.getVersion();
    }
  
    public String getUpdUrl() {
        return detail.getUpdUrl();
    }
  
    public String getUpdContent() {
        return detail.getUpdContent();
    }

    public VersionDetail getDetail() {
        return detail;
    }

    public void setDetail(VersionDetail detail) {
        this.detail = detail;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing RespAppVersion.
     * It is a plain holder of the four strings the getters above read.
     */
    public class VersionDetail {
        String action;
        String version; 
        String updUrl;
        String updContent;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUpdUrl() {
            return updUrl;
        }

        public void setUpdUrl(String updUrl) {
            this.updUrl = updUrl;
        }

        public String getUpdContent() {
            return updContent;
        }

        public void setUpdContent(String updContent) {
            this.updContent = updContent;
        }
    }
}
