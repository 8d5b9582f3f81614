/*
 * Serializable holder for a user, an app entry and a score string, with a toString that prints all
 * three.
 */
package app.billing;

import java.io.Serializable;

public final class ScoreNode implements Serializable {
    StringPair appNode;
    String score;
    UserNode userNode;

    @Override
    public final String toString() {
        return "ScoreNode [userNode=" + userNode + ", score=" + score
                + ", appNode=" + appNode + "]";
    }
}
