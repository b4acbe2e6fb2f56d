// Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android, served only by JitPack, not
// by the registries this build uses): a decoded animation. Only the members the app calls.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final String source;

    public SVGAVideoEntity(String source) {
        this.source = source;
    }

    /** The URL or asset name it was decoded from. */
    public String getSource() {
        return source;
    }
}
