package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Performs the atlas load that SpineAnimation's constructors wait for when called off the main
 * thread; atlasPath is the atlas file's full path.
 */
final class AtlasFileLoader implements Runnable
{
    final SpineAnimation owner;
    final String atlasPath;
    
    AtlasFileLoader(final SpineAnimation owner, final String atlasPath) {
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
