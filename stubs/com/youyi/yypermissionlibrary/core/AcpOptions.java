// Stand-in for the YYPermission AcpOptions, which no registry serves: the permissions one request asks for.
package com.youyi.yypermissionlibrary.core;

public class AcpOptions {
    final String[] permissions;

    private AcpOptions(String[] permissions) {
        this.permissions = permissions;
    }

    public static class Builder {
        private String[] mPermissions = new String[0];

        public Builder setPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public AcpOptions build() {
            return new AcpOptions(mPermissions);
        }
    }
}
