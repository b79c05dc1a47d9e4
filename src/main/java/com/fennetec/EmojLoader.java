/*
 * Builds and serves a static two-way lookup between emoji text keys and drawable resource ids.
 * loadImgRes fills emojImgMap with text-to-drawable pairs and then derives resCodeMap as its
 * inverse, so it must run before getKey or getEmojResIdList can return anything but empty results.
 * loadEmoj calls it when its flag is set, and hasLoaded reports whether the forward map holds any
 * entry. getKey turns a drawable id back into its text, and getEmojResIdList lists the forward
 * map's drawable ids and then moves a few of them to set positions. Both maps are public static
 * fields shared by every caller in the process, and no method here clears them.
 */
package com.fennetec;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmojLoader {
    /**
     * Forward table from emoji text to drawable id, filled by loadImgRes and read by hasLoaded,
     * the reverse-map loop and getEmojResIdList. As a HashMap it keeps no insertion order, and
     * putting an equal key twice keeps only the last drawable id.
     */
    public static Map<String, Integer> emojImgMap = new HashMap<String, Integer>();
    /**
     * Inverse of emojImgMap, keyed by the int drawable id and holding the matching text. It is
     * filled only at the end of loadImgRes, so it stays empty until that has run.
     */
    public static SparseArray<String> resCodeMap = new SparseArray<String>();
    
    /**
     * True once the forward map holds at least one entry. The null test means a caller that sets
     * the public field to null gets false here instead of a NullPointerException.
     */
    public static boolean hasLoaded(){
        return emojImgMap!=null && emojImgMap.size()>0;
    }

    /**
     * Fills the tables only when loadImages is true; with false it returns and leaves both maps as
     * they were. Calling it again with true rewrites the same entries rather than adding copies,
     * since both maps replace the value stored for an existing key.
     */
    public static void loadEmoj(Context ctx, boolean loadImages) {
        if (loadImages) {
            loadImgRes();
        }
    }

    /**
     * Fills emojImgMap first and derives resCodeMap from it last. That order matters: the reverse
     * loop sees only entries already present, so a put placed after the loop would never be found
     * by getKey.
     */
    public static void loadImgRes() {

        // Each key is a String decoded from a byte array with the platform's default charset,
        // paired with the R.drawable id of the image shown for it. Keys are compared with equals,
        // so keys that decode to the same text share one entry and the later put wins.
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f604);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f60a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f603);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u263a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f609);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f60d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f618);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f61a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f633);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f60c);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f601);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f61c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f61d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f612);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f60f);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f613);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f614);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f61e);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f616);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f625);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f630);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f628);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f623);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f622);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f62d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f602);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f632);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f631);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f620);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f621);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f62a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f637);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f47f);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f47d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f49b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f499);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f49c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f497);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f49a);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2764);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f494);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f493);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f498);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2728);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f31f);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f4a2);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2755);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2754);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f4a4);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f4a8);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f4a6);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3b6);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3b5);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f525);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f4a9);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f44d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f44e);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f44c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f44a);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u270a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u270c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f44b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u270b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f450);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f446);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f447);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f449);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f448);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f64c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f64f);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u261d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f44f);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f4aa);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f6b6);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3c3);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f46b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f483);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f46f);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f646);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f645);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f481);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f647);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f48f);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f491);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f486);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f487);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f485);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f466);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f467);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f469);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f468);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f476);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f475);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f474);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f471);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f472);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f473);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f477);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f46e);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f47c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f478);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f482);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f480);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f463);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f48b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f444);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f442);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f440);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f443);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2600);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2614);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2601);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u26c4);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f319);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u26a1);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f30a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f431);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f436);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f42d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f439);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f430);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f43a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f438);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f42f);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f428);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f43b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f437);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f42e);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f417);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f435);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f412);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f434);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f40e);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f42b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f411);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f418);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f40d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f426);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f424);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f414);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f427);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f41b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f419);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f420);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f41f);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f433);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f42c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f490);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f338);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f337);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f340);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f339);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f33b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f33a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f341);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f343);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f342);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f334);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f335);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f33e);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f41a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f49d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f384);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f514);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f389);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f50d);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f513);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f512);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f511);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f4b0);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f4a3);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f52b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3c8);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3c0);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u26bd);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u26be);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3b1);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3ca);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3c6);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3a4);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f3b8);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f459);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f380);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f451);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f302);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f45c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f484);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f48d);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f48e);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2615);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f37a);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f37b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f378);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f374);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f366);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f382);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f51e);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f194);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f49f);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f55b);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f550);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f551);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f552);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f553);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f554);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f555);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f556);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f557);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f558);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f559);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f55a);

        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2b55);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u274c);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u2708);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f684);
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f6b2);
        // Last forward entry. New pairs belong above the reverse loop below so that resCodeMap
        // picks them up.
        emojImgMap.put(new String(new byte[]{}), R.drawable.emoji_u1f680);

        // Reverse lookup: drawable id -> emoji text
        for (String s : emojImgMap.keySet()) {
            // Each forward value is unboxed to an int and becomes a SparseArray key pointing back
            // at its text. If two texts share one drawable id, the one keySet yields last wins,
            // and the HashMap does not fix that order.
            resCodeMap.put(emojImgMap.get(s), s);
        }
    }

    /**
     * Returns the text stored for a drawable id, or the empty string when the id is absent or
     * loadImgRes has not run. The Integer argument is unboxed to int for the lookup, so passing
     * null throws NullPointerException.
     */
    public static String getKey(Integer resId) {
        // indexOfKey returns a negative value for a missing key, so any index of zero or more
        // means the id is present and get will not fall back to null.
        if (resCodeMap.indexOfKey(resId) > -1) {
            return resCodeMap.get(resId);
        }
        // Missing ids yield the empty string rather than null.
        return "";
    }

    /**
     * Builds a new list of every drawable id in emojImgMap, then moves three entries to set slots.
     * The starting order follows HashMap iteration, so only the moved slots are chosen here and
     * the rest of the order comes from hashing. Each call returns a fresh list, so changing it
     * does not touch either map.
     */
    public static List<Integer> getEmojResIdList() {
        List<Integer> emojResIdList = new ArrayList<Integer>();
        // One value is added per key. A drawable id stored under two keys would appear twice, and
        // indexOf below would find only its first occurrence.
        for (String s : emojImgMap.keySet()) {
            emojResIdList.add(emojImgMap.get(s));
        }
        // Move a few entries to fixed positions in the list
        int indexofho = emojResIdList.indexOf(R.drawable.emoji_u1f631);
        // indexofho is an int, so this is remove by index, not remove by value. If u1f631 is
        // absent, indexOf returns -1 and this throws IndexOutOfBoundsException.
        emojResIdList.remove(indexofho);
        // Inserting at 17 needs at least 17 remaining entries, meaning a list of 18 or more before
        // the removal. Example: in a 20-item list with u1f631 at 5, the removal shifts items 6 to
        // 19 down to 5 to 18. The insert then puts u1f631 at 17 and pushes the items at 17 and 18
        // up to 18 and 19.
        emojResIdList.add(17, R.drawable.emoji_u1f631);

        // Keeps the slot that u1f631 vacated so u1f41a can take it. indexofho is then reused to
        // hold u1f41a's old position.
        int tempwen = indexofho;
        // Looked up after the first move, so this index already reflects that shift. Continuing
        // the example, if u1f41a now sits at 10, removing it there and inserting it at 5 moves
        // items 5 to 9 up by one. Items after 10 end where they were, so u1f631 is back at 17.
        indexofho = emojResIdList.indexOf(R.drawable.emoji_u1f41a);
        emojResIdList.remove(indexofho);
        emojResIdList.add(tempwen, R.drawable.emoji_u1f41a);

        // The entry now at index 18 is taken out by index and moved into u1f41a's former slot;
        // this needs a list of at least 19 entries. get(18) unboxes to an int, and the literal in
        // remove(18) selects remove by index.
        int temphan = emojResIdList.get(18);
        emojResIdList.remove(18);
        // temphan is autoboxed for add(int, Integer). indexofho here is u1f41a's position after
        // the first move, not u1f631's. In the example the item moves from 18 to 10, and the items
        // between 10 and 17 shift up by one.
        emojResIdList.add(indexofho, temphan);

        // A later move can shift an entry placed by an earlier one. In the example, u1f631 ends at
        // 18, not 17, because the last insert at 10 pushes it up one place.
        return emojResIdList;
    }

    /**
     * Prints a byte array to standard output in Arrays.toString form, such as [1, 2, 3]. Being
     * private, it can only be called from this class.
     */
    private static void debug(byte[] b) {
        System.out.println(Arrays.toString(b));
    }

}
