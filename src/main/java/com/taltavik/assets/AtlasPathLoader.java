package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Like AtlasFileLoader, but atlasPath is used as the full file path, with no folder or extension
 * added.
 */
final class AtlasPathLoader implements Runnable
{
    final SpineAnimation owner;
    final String atlasPath;
    
    AtlasPathLoader(final SpineAnimation owner, final String atlasPath) {
        this.owner = owner;
        this.atlasPath = atlasPath;
    }
    
    @Override
    public final void run() {
        this.owner.atlas = new TextureAtlas(Gdx.files.internal(this.atlasPath));
        // Must follow the atlas assignment, since the waiting constructor reads atlas once it sees
        // the flag.
        this.owner.atlasLoaded = true;
    }
}
