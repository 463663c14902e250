/*
 * A motion key base whose attribute-name collection adds nothing and whose position starts at -1.
 */
package app.core;

import androidx.constraintlayout.core.motion.key.MotionKey;

import java.util.HashSet;

public abstract class AbstractNameCollector extends MotionKey {

    public int position = -1;

    @Override
    public void getAttributeNames(HashSet<String> hashSet) {
    }
}
