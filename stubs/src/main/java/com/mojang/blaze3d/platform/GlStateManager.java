// Stand-in for Blaze3D's GlStateManager: here only its blend factors, SourceFactor (class_4535) and
// DestFactor (class_4534).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum class_4535 {
        SRC_ALPHA
    }

    public enum class_4534 {
        ONE,
        ONE_MINUS_SRC_ALPHA
    }
}
