/*
 * Keeps in-memory feed lists (newest xiaohua and xiaotu items, their random counterparts, and
 * favorites) and lets items be found by id through entriesById. fetchPage and fetchRandomPage
 * build a paged URL, download an XML feed and parse it with JokeXmlHandler, then either append the
 * items or replace the list. After success the page counter, plus on a replacing load the first
 * item's timestamp, are written to the url_store_info preferences, which restorePageState reads
 * back. Each list is also saved to a BufferStore that loadFromCache reloads. setVisibleRange
 * stores a padded window per list, which the PrefetchWorker thread started by the constructor
 * polls to trim the image cache.
 */
package com.app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.app.AppContext;

import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class JokeManager {
    /**
     * 86400000 ms is 24 hours; once more time than this has passed since randomBatchStart,
     * fetchRandomPage resets tryNo to 1.
     */
    private long batchDuration = 86400000;
    private SharedPreferences prefs;

    /**
     * Key and preference-file names used by saveTryNo, loadTryNo, saveRandomTime and
     * loadRandomTime, kept apart from the url_store_info file; a save and its load must use the
     * same values.
     */
    public String tryNoKey = "try_no";

    public String timeStampKey = "time_stamp";

    public String tryNoTabKey = "try_no_tab";

    public String timeStampTabKey = "time_stamp_tab";

    /**
     * When false, both parse methods skip writing their list to the BufferStore.
     */
    public boolean saveToCache = true;

    /**
     * URLs that fetchPage is currently downloading, guarded by synchronizing on the set itself;
     * fetchRandomPage does not use it.
     */
    private Set pendingUrls;
    private List xiaohuaJokes;
    /**
     * Package-visible because PrefetchWorker reads this list and favorites directly.
     */
    List xiaotuImages;
    private List randomJokes;
    private List randomImages;
    private boolean loaded;

    List favorites;
    /**
     * Maps a joke id to its JokeEntry; loadFavorites synchronizes on this map while reading and
     * writing entries.
     */
    private Map entriesById;
    private int xiaohuaPage;
    private int xiaotuPage;
    private int randomXiaohuaPage;
    private int randomXiaotuPage;
    /**
     * Counts loadFavorites calls that received at least one row.
     */
    private int loadCount;
    /**
     * The try number sent with the next random fetch; it starts at 1 and grows by one per call.
     */
    private int tryNo;
    /**
     * "0" is also the value a fresh load sends, so before any load or restore an appending fetch
     * asks with the same timestamp.
     */
    private String xiaohuaTimeStamp = "0";
    private String randomXiaohuaTimeStamp = "0";
    /**
     * Time in ms at which the current random batch began, that is, when tryNo was last 1.
     */
    private long randomBatchStart;
    private String randomXiaotuTimeStamp = "0";
    private String xiaotuTimeStamp = "0";
    private boolean initialized;

    /**
     * Each Range starts at -1..-1 until setVisibleRange is called.
     */
    private Range xiaohuaRange;
    Range xiaotuRange;
    Range favoriteRange;
    private BufferStore xiaohuaCache;
    private BufferStore xiaotuCache;
    private BufferStore randomXiaohuaCache;
    private BufferStore randomXiaotuCache;

    ImageManager imageManager = null;
    boolean stopped = false;

    /**
     * AppContext.context must already be set, because the constructor opens preferences and
     * BufferStores; the prefetch thread it starts runs until stopped becomes true.
     */
    public JokeManager(ImageManager imageManager) {
        this.tryNo = 1;
        this.initialized = false;
        this.imageManager = imageManager;
        this.prefs = AppContext.context.getSharedPreferences("url_store_info", Context.MODE_PRIVATE);
        this.xiaohuaJokes = new ArrayList();
        this.xiaotuImages = new ArrayList();
        this.randomJokes = new ArrayList();
        this.randomImages = new ArrayList();
        this.favorites = new ArrayList();
        this.entriesById = new HashMap();
        this.xiaohuaRange = new Range(this);
        this.xiaotuRange = new Range(this);
        this.favoriteRange = new Range(this);
        this.xiaohuaCache = new BufferStore("xiaohua", AppContext.context);
        this.xiaotuCache = new BufferStore("xiaotu", AppContext.context);
        this.randomXiaohuaCache = new BufferStore("randomxiaohua", AppContext.context);
        this.randomXiaotuCache = new BufferStore("randomxiaotu", AppContext.context);
        this.pendingUrls = new HashSet();
        new Thread(new PrefetchWorker(this)).start();
    }

    /**
     * Milliseconds between the given time and now; negative if the time lies in the future.
     */
    private long elapsedSince(long timestamp) {
        return System.currentTimeMillis() - timestamp;
    }

    /**
     * Unlike addRandomItem, this adds without any duplicate check; append puts the item last,
     * otherwise first, and the item is always indexed by id.
     */
    private void addItem(boolean isJoke, Joke item, boolean append) {
        if (isJoke) {
            if (append)
                this.xiaohuaJokes.add(item);
            else
                this.xiaohuaJokes.add(0, item);
        } else {
            if (append)
                this.xiaotuImages.add(item);
            else
                this.xiaotuImages.add(0, item);
        }
        putEntry(item);
    }

    /**
     * With a list, this scans it and compares ids, so appending n items costs about n²
     * comparisons; with a null list it falls back to the id map.
     */
    private boolean containsItem(List items, Joke item) {
        if (items != null) {
            for (int i = 0; i < items.size(); i++)
                if (((Joke) items.get(i)).getId().equals(item.getId()))
                    return true;
            return false;
        }
        return this.entriesById.containsKey(item.getId());
    }

    /**
     * An item whose id is already in the target random list is dropped without being indexed.
     */
    private void addRandomItem(boolean isJoke, Joke item, boolean append) {
        if ((isJoke) && (!containsItem(this.randomJokes, item))) {
            if (append)
                this.randomJokes.add(item);
            else
                this.randomJokes.add(0, item);
            putEntry(item);
        } else if (!isJoke && !containsItem(this.randomImages, item)) {
            if (append)
                this.randomImages.add(item);
            else
                this.randomImages.add(0, item);
            putEntry(item);
        }
    }

    /**
     * Returns true only for the caller that registers the URL first; a second fetch of the same
     * URL gets false until unmarkUrlPending runs.
     */
    private boolean markUrlPending(String url) {
        synchronized (this.pendingUrls) {
            if (this.pendingUrls.contains(url)) {
                return false;
            }
            this.pendingUrls.add(url);
            return true;
        }
    }

    private void unmarkUrlPending(String url) {
        synchronized (this.pendingUrls) {
            this.pendingUrls.remove(url);
        }
    }

    /**
     * A fresh load (appendNewer false) sends timestamp 0 and page 0 and resets the page counter.
     * Otherwise it sends the stored timestamp and the next page, e.g. "&timestamp=123&page=4".
     */
    private String buildUrl(String url, boolean isJoke, boolean appendNewer) {
        String absoluteUrl = url;
        // A fresh load resets the counter to 0 here, and fetchPage raises it to 1 after success,
        // so the next appending call asks for page 1.
        if (!appendNewer) {
            try {
                absoluteUrl = absoluteUrl + "&timestamp=" + URLEncoder.encode("0", "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
            if (isJoke)
                this.xiaohuaPage = 0;
            else
                this.xiaotuPage = 0;
            absoluteUrl += "&page=" + 0;
        } else {
            try {
                if (isJoke)
                    absoluteUrl = absoluteUrl + "&timestamp=" + URLEncoder.encode(this.xiaohuaTimeStamp, "UTF-8");
                else
                    absoluteUrl = absoluteUrl + "&timestamp=" + URLEncoder.encode(this.xiaotuTimeStamp, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported on the Java platform, so this branch is not expected
                // to run.
                return absoluteUrl;
            }
            if (isJoke)
                absoluteUrl += "&page=" + this.xiaohuaPage;
            else
                absoluteUrl += "&page=" + this.xiaotuPage;
            Log.d("JokeMgr", "最新url为:" + absoluteUrl);
        }
        return absoluteUrl;
    }

    /**
     * Works like buildUrl but uses the random counters and timestamps; fetchRandomPage adds the
     * try number afterwards.
     */
    private String buildRandomUrl(String url, boolean isJoke, boolean appendRand) {
        String absoluteUrl = url;
        if (!appendRand) {
            try {
                absoluteUrl = absoluteUrl + "&timestamp=" + URLEncoder.encode("0", "UTF-8");
            } catch (UnsupportedEncodingException e) {

            }
            if (isJoke)
                this.randomXiaohuaPage = 0;
            else
                this.randomXiaotuPage = 0;
            absoluteUrl += "&page=" + 0;
        } else {
            String timestampedUrl = "";
            try {
                if (isJoke)
                    timestampedUrl = absoluteUrl + "&timestamp=" + URLEncoder.encode(this.randomXiaohuaTimeStamp, "UTF-8");
                else
                    timestampedUrl = absoluteUrl + "&timestamp=" + URLEncoder.encode(this.randomXiaotuTimeStamp, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return absoluteUrl;
            }
            if (isJoke)
                absoluteUrl = timestampedUrl + "&page=" + this.randomXiaohuaPage;
            else
                absoluteUrl = timestampedUrl + "&page=" + this.randomXiaotuPage;
            Log.d("JokeMgr", "随机url为:" + absoluteUrl);
        }
        return absoluteUrl;
    }

    /**
     * Returns null for an id that was never indexed.
     */
    public JokeEntry getEntry(String id) {
        return (JokeEntry) this.entriesById.get(id);
    }

    /**
     * Type 0 is xiaohua, 1 xiaotu, 2 random images and 3 random jokes, and any other value does
     * nothing. The cached items are appended after whatever the list already holds, with no id
     * check, and each one is indexed.
     */
    public void loadFromCache(int type) {
        switch (type) {
            case 0:
                // 加载缓存中的笑话到内存中
                List xiaohuaFromCache = this.xiaohuaCache.load();
                Log.d("JokeMgr", "JokeMgr缓存的长度为:" + xiaohuaFromCache.size());
                for (Iterator iterator = xiaohuaFromCache.iterator(); iterator.hasNext(); ) {
                    Joke joke = (Joke) iterator.next();
                    this.xiaohuaJokes.add(joke);
                    putEntry(joke);
                }
                Log.d("JokeMgr", "JokeMgr笑话长度为:" + this.xiaohuaJokes.size());
                return;
            case 1:
                List xiaoTuFromCache = this.xiaotuCache.load();
                Log.d("JokeMgr", "JokeMgr缓存的长度为:" + xiaoTuFromCache.size());
                for (Iterator iterator = xiaoTuFromCache.iterator(); iterator.hasNext(); ) {
                    Joke joke = (Joke) iterator.next();
                    this.xiaotuImages.add(joke);
                    putEntry(joke);
                }
                Log.d("JokeMgr", "JokeMgr笑图的长度为:" + this.xiaotuImages.size());
                return;
            case 2:
                List randomXiaotuFromCache = this.randomXiaotuCache.load();
                Log.d("JokeMgr", "JokeMgr缓存的长度为:" + randomXiaotuFromCache.size());
                for (Iterator iterator = randomXiaotuFromCache.iterator(); iterator.hasNext(); ) {
                    Joke joke = (Joke) iterator.next();
                    this.randomImages.add(joke);
                    putEntry(joke);
                }
                Log.d("JokeMgr", "JokeMgr随机笑图的长度为:" + this.randomImages.size());
                return;
            case 3:
                List randomXiaohuaFromCache = this.randomXiaohuaCache.load();
                Log.d("JokeMgr", "JokeMgr缓存的长度为:" + randomXiaohuaFromCache.size());
                for (Iterator iterator = randomXiaohuaFromCache.iterator(); iterator.hasNext(); ) {
                    Joke joke = (Joke) iterator.next();
                    this.randomJokes.add(joke);
                    putEntry(joke);
                }
                Log.d("JokeMgr", "JokeMgr随机笑话的长度为:" + this.randomJokes.size());
                return;
            default:
                return;
        }
    }

    /**
     * An earlier entry for the same id is kept with its selected, favoriteId and timestamp; only its
     * joke is replaced.
     */
    public void putEntry(Joke joke) {
        // A new entry is created only when none exists for this id.
        JokeEntry entry = (JokeEntry) this.entriesById.get(joke.getId());
        if (entry == null)
            entry = new JokeEntry();
        entry.setJoke(joke);
        this.entriesById.put(joke.getId(), entry);
    }

    /**
     * Pads the window by two on each side and clamps only the start, e.g. start 0 and end 5 become
     * 0..7; readers must bound the end by the list size.
     */
    public void setVisibleRange(JokeType type, int start, int end) {
        int s = start - 2;
        int e = end + 2;
        if (s < 0)
            s = 0;
        switch (type) {
            case XIAOHUA:
                this.xiaohuaRange.setRange(s, e);
                return;
            case XIAOTU:
                this.xiaotuRange.setRange(s, e);
                return;
            case XIAOFAV:
                this.favoriteRange.setRange(s, e);
                return;
        }
    }

    /**
     * The first call inserts a header row with id "1" that shows the favorites total, so the list
     * is never empty afterwards. Later calls page on from the favoriteId of the last row, e.g.
     * after one load the list holds six rows, and the next call queries relative to row six. Rows
     * already indexed keep their Joke and only get favoriteId and timestamp. The method always
     * returns true.
     */
    public boolean loadFavorites() {

        FavoriteManager fm = FavoriteManager.getInstance();

        if (this.favorites != null && this.favorites.size() == 0) {
            String text = "收藏夹笑话总数" + fm.count();
            Joke searchTip = new Joke();
            searchTip.setId("1");
            searchTip.setText(text);
            this.favorites.add(searchTip);
        }

        List<FavoriteItem> items = null;
        if (this.favorites.size() > 1) {
            // Continues from the last row's favorites id.
            String id = ((Joke) this.favorites.get(this.favorites.size() - 1)).getId();
            int lastFavoriteId = 0;
            synchronized (this.entriesById) {
                // Every row after the header was indexed by an earlier call, so its entry exists
                // here.
                lastFavoriteId = ((JokeEntry) this.entriesById.get(id)).favoriteId;
            }
            items = fm.queryBefore(lastFavoriteId, 5);// count 最多加载5条
        } else {
            items = fm.queryPage(0, 5);
        }
        for (int i = 0; i < items.size(); i++) {
            FavoriteItem item = items.get(i);
            JokeEntry entry;
            Joke favorite;
            synchronized (this.entriesById) {
                entry = (JokeEntry) this.entriesById.get(item.jokeId);
                if (entry == null) {
                    entry = new JokeEntry();
                    favorite = new Joke();
                    favorite.setId(item.jokeId);
                    favorite.setText(item.text);
                    favorite.setImageUrl(item.picUrl);
                    entry.setJoke(favorite);
                    this.entriesById.put(favorite.getId(), entry);
                } else {
                    favorite = entry.getJoke();
                }
                entry.favoriteId = item.id;
                entry.timestamp = item.time;
            }
            this.favorites.add(favorite);
        }

        if (items.size() > 0)
            this.loadCount += 1;
        return true;
    }

    /**
     * If the same URL is already being fetched, this returns true without fetching anything.
     * Connect and read timeouts are 3 and 5 seconds. The page counter is raised and persisted only
     * when parsing succeeds, and any exception gives false.
     */
    public boolean fetchPage(String baseUrl, boolean isJoke, boolean append) {
        boolean flag = true;
        String urlCurrent = buildUrl(baseUrl, isJoke, append);
        if (!markUrlPending(urlCurrent))
            return flag;
        try {
            URL url = new URL(urlCurrent);
            Log.d("JokeMgr", url.toString());
            URLConnection connection = url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            InputStream inputStream = connection.getInputStream();
            flag = parseFeed(new InputSource(inputStream), isJoke, append);
            unmarkUrlPending(urlCurrent);
            try {
                inputStream.close();
            } catch (Exception e) {
            }
            if (flag) {
                if (isJoke) {
                    this.xiaohuaPage +=1;
                    this.prefs.edit().putInt("url_store_page_xiaohua", this.xiaohuaPage).commit();
                } else {
                    this.xiaotuPage += 1;
                    this.prefs.edit().putInt("url_store_page_xiaotu", this.xiaotuPage).commit();
                }
            }
        } catch (Exception e) {
            unmarkUrlPending(urlCurrent);
            flag = false;
        }
        return flag;
    }

    /**
     * Parses into a temporary list first. Append mode adds the items at the end in feed order.
     * Replace mode clears the list and inserts from last to first at the front, so for a feed
     * a,b,c the result is a,b,c. It then stores the first item's timestamp, which the handler gave
     * to all items. With an empty feed in replace mode the list is already cleared when get(0)
     * throws, and the method returns false.
     */
    public boolean parseFeed(InputSource inputSource, boolean isJoke, boolean append) {
        boolean flag = false;
        try {
            JokeXmlHandler handler = new JokeXmlHandler();
            List<Joke> jokes = new ArrayList<Joke>();
            handler.setOutputList(jokes);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            // external entities are never loaded
            xmlReader.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            xmlReader.setContentHandler(handler);
            xmlReader.parse(inputSource);
            int i = jokes.size();
            if (append) {
                for (int j = 0; j < i; j++) {
                    this.addItem(isJoke, jokes.get(j), true);
                }
            } else {
                if (isJoke)
                    this.xiaohuaJokes.clear();
                else
                    this.xiaotuImages.clear();
                for (int j = i; j > 0; j--) {
                    this.addItem(isJoke, jokes.get(j - 1), false);
                }
                Log.d("JokeMgr", "笑话长度：" + this.xiaohuaJokes.size() + "   笑图长度：" + this.xiaotuImages.size());
                if (isJoke) {
                    this.xiaohuaTimeStamp = jokes.get(0).getTimestamp();
                    this.prefs.edit().putString("url_store_time_stamp_xiaohua", this.xiaohuaTimeStamp).commit();
                } else {
                    this.xiaotuTimeStamp = jokes.get(0).getTimestamp();
                    this.prefs.edit().putString("url_store_time_stamp_xiaotu", this.xiaotuTimeStamp).commit();
                }
            }
            if (this.saveToCache) {
                if (isJoke)
                    this.xiaohuaCache.save(this.xiaohuaJokes, 1000);
                else
                    this.xiaotuCache.save(this.xiaotuImages, 1000);
            }
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * Reads the keys the fetch and parse methods write; the defaults, page 0 and timestamp "0",
     * match a fresh state.
     */
    public void restorePageState() {
        SharedPreferences preferences = AppContext.context.getSharedPreferences("url_store_info", Context.MODE_PRIVATE);
        this.xiaohuaPage = preferences.getInt("url_store_page_xiaohua", 0);
        this.xiaotuPage = preferences.getInt("url_store_page_xiaotu", 0);
        this.randomXiaohuaPage = preferences.getInt("url_store_page_R_xiaohua", 0);
        this.randomXiaotuPage = preferences.getInt("url_store_page_R_xiaotu", 0);
        this.xiaohuaTimeStamp = preferences.getString("url_store_time_stamp_xiaohua", "0");
        this.xiaotuTimeStamp = preferences.getString("url_store_time_stamp_xiaotu", "0");
        this.randomXiaohuaTimeStamp = preferences.getString("url_store_time_stamp_r_xiaohua", "0");
        this.randomXiaotuTimeStamp = preferences.getString("url_store_time_stamp_r_xiaotu", "0");
    }

    /**
     * The URL carries the try number from before the increment: the first call sends tryno=1,
     * starts the batch clock and leaves tryNo at 2. Once more than a day has passed since the
     * batch began, tryNo returns to 1 for the next call. Default stream timeouts apply here.
     */
    public boolean fetchRandomPage(String baseUrl, boolean isJoke, boolean append) {
        boolean flag;
        String urlCurrent = this.buildRandomUrl(baseUrl, isJoke, append) + "&tryno=" + this.tryNo;
        if (1 == this.tryNo) {
            this.randomBatchStart = System.currentTimeMillis();
        }
        this.tryNo += 1;
        if (this.batchDuration < this.elapsedSince(this.randomBatchStart)) {
            this.tryNo = 1;
        }
        try {
            URL url = new URL(urlCurrent);
            Log.d("JokeMgr", "随机一批" + url.toString());
            InputSource inputSource = new InputSource(url.openStream());
            flag = this.parseRandomFeed(inputSource, isJoke, append);
            if (flag) {
                if (isJoke) {
                    this.randomXiaohuaPage += 1;
                    this.prefs.edit().putInt("url_store_page_R_xiaohua", this.randomXiaohuaPage).commit();
                } else {
                    this.randomXiaotuPage += 1;
                    this.prefs.edit().putInt("url_store_page_R_xiaotu", this.randomXiaotuPage).commit();
                }
            }
        } catch (Exception e) {
            Log.d("读取笑话出现异常", e.toString());
            flag = false;
        }
        return flag;
    }

    /**
     * Same flow as parseFeed, but each item goes through addRandomItem, so ids already in the list
     * are skipped; in replace mode the list is cleared first, so only repeats within this feed are
     * dropped.
     */
    public boolean parseRandomFeed(InputSource source, boolean isJoke, boolean append) {
        boolean flag = false;
        try {
            JokeXmlHandler handler = new JokeXmlHandler();
            List items = new ArrayList();
            handler.setOutputList(items);
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            // external entities are never loaded
            xmlReader.setEntityResolver(new EntityResolver() {
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            xmlReader.setContentHandler(handler);
            xmlReader.parse(source);
            int i = items.size();
            if (append) {
                for (int j = 0; j < i; j++) {
                    this.addRandomItem(isJoke, (Joke) items.get(j), true);
                }
            } else {
                if (isJoke)
                    this.randomJokes.clear();
                else
                    this.randomImages.clear();
                for (int j = i; j > 0; j--) {
                    this.addRandomItem(isJoke, (Joke) items.get(j - 1), false);
                }
                Log.d("JokeMgr", "随机笑话长度：" + this.randomJokes.size() + "   随机笑图长度：" + this.randomImages.size());
                if (isJoke) {
                    this.randomXiaohuaTimeStamp = ((Joke) items.get(0)).getTimestamp();
                    this.prefs.edit().putString("url_store_time_stamp_r_xiaohua", this.randomXiaohuaTimeStamp).commit();
                } else {
                    this.randomXiaotuTimeStamp = ((Joke) items.get(0)).getTimestamp();
                    this.prefs.edit().putString("url_store_time_stamp_r_xiaotu", this.randomXiaotuTimeStamp).commit();
                }
            }
            if (this.saveToCache) {
                if (isJoke)
                    this.randomXiaohuaCache.save(this.randomJokes, 1000);
                else
                    this.randomXiaotuCache.save(this.randomImages, 1000);
            }
            flag = true;
        } catch (Exception e) {
        }
        return flag;
    }

    /**
     * These return the live lists, so changes made by a caller are seen by the manager and the
     * prefetch thread.
     */
    public List getXiaohuaJokes() {
        return this.xiaohuaJokes;
    }

    public List getXiaotuImages() {
        return this.xiaotuImages;
    }

    public List getRandomJokes() {
        return this.randomJokes;
    }

    public List getRandomImages() {
        return this.randomImages;
    }

    /**
     * Pairs with loadRandomTime and saveTryNo with loadTryNo, keeping the batch state across
     * restarts.
     */
    public void saveRandomTime() {
        AppContext.context.getSharedPreferences(this.timeStampTabKey, Context.MODE_PRIVATE).edit().putLong(this.timeStampKey, this.randomBatchStart).commit();
    }

    public void saveTryNo() {
        AppContext.context.getSharedPreferences(this.tryNoTabKey, Context.MODE_PRIVATE).
                edit().putInt(this.tryNoKey, this.tryNo).commit();
    }

    /**
     * Without a saved value the batch clock starts now, so a new day window begins.
     */
    public void loadRandomTime() {
        SharedPreferences pf = AppContext.context.getSharedPreferences(this.timeStampTabKey, Context.MODE_PRIVATE);
        this.randomBatchStart = pf.getLong(this.timeStampKey, System.currentTimeMillis());
    }

    public void loadTryNo() {
        SharedPreferences pf = AppContext.context.getSharedPreferences(this.tryNoTabKey, Context.MODE_PRIVATE);
        this.tryNo = pf.getInt(this.tryNoKey, 1);
    }
}
