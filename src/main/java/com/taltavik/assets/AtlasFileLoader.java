package com.taltavik.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * Performs the atlas load that SpineAnimation(String) waits for when called off the main thread.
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
        this.owner.atlas = new TextureAtlas(Gdx.files.internal(this.atlasPath + "/" + this.atlasPath + ".atlas"));
        // Must follow the atlas assignment, since the waiting constructor reads atlas once it sees
        // the flag.
        this.owner.atlasLoaded = true;
    }
}
