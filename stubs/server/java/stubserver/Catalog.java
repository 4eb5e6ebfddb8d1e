// Stand-in for the app's server, which can't be had here: the catalog read from data/catalog.json,
// checked against the keys the app's models require, and the tour zips built from the data folders.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Read entirely in the constructor, which parses data/catalog.json, checks it and fills tours and
 * bundles. buildTourZips then fills tourZips, and served copies the catalog per request. Call
 * buildTourZips before served, because served takes each missing estimatedDownloadSize from
 * tourZips and leaves it out while that map is empty.
 */
final class Catalog {
    /** Keys without a default in the app's @Serializable models: a missing one fails the app's decoding. */
    private static final String[] CATALOG_KEYS = {"version", "contentRoot", "regions", "tours", "bundles"};
    private static final String[] REGION_KEYS = {"id", "title", "coverImage", "bundles", "tours", "contentRoot"};
    private static final String[] TOUR_KEYS = {"id", "version", "tourType", "defaultMinimumSpeed", "defaultTolerance",
            "defaultZoom", "product", "descriptionText", "coverImage", "rangeThreshold", "representativeCoordinates",
            "tiles", "audioPoints", "routes", "sampleAudio", "planTrip", "price", "upgradeUnlockAndroid", "contentRoot"};
    private static final String[] BUNDLE_KEYS = {"id", "version", "product", "descriptionText", "coverImage",
            "availableFrom", "tours", "price", "contentRoot"};
    private static final String[] DESCRIPTION_KEYS = {"title", "description", "audioPoints", "tagline", "location",
            "whereToStart", "whereToStartExpanded", "howTourWorks"};
    private static final String[] TILES_KEYS = {"format", "file", "contentRoot"};
    private static final String[] SAMPLE_KEYS = {"title", "content", "contentRoot"};
    private static final String[] PLAN_TRIP_KEYS = {"whereToStart", "topTips", "highlights", "tourPlans", "contentRoot"};
    private static final String[] HIGHLIGHT_KEYS = {"title", "location", "thumbnail", "content", "children", "contentRoot"};
    private static final String[] TOUR_PLAN_KEYS = {"title", "thumbnail", "content", "contentRoot"};
    private static final String[] COORDINATE_KEYS = {"latitude", "longitude"};
    /** Files StorageController.isInstalledTourValid looks for in an unzipped tour. */
    private static final String TILES_FILE = "map_tiles-vt.mbtiles";

    /**
     * Kept as parsed and never changed here; served and buildTourZips work on deep copies of it or
     * of its entries.
     */
    final JsonObject source;
    final double version;
    /**
     * Keyed by id in file order. A repeated id replaces the earlier tour's value but keeps the
     * first one's position, while source still holds both.
     */
    final Map<String, JsonObject> tours = new LinkedHashMap<>();
    final Map<String, JsonObject> bundles = new LinkedHashMap<>();
    /**
     * Filled only by buildTourZips, after each zip is fully written and closed.
     */
    final Map<String, File> tourZips = new LinkedHashMap<>();
    private final File dataDir;

    Catalog(File dataDir) throws IOException {
        this.dataDir = dataDir;
        // A catalog.json whose top level is not a JSON object fails here, in Gson's
        // getAsJsonObject.
        source = readObject(new File(dataDir, "catalog.json"));
        require(source, CATALOG_KEYS, "catalog");
        version = source.get("version").getAsDouble();
        // Tours are read before bundles and bundles before regions, because each later pass checks
        // its references against the maps the earlier passes filled. Reordering the loops would
        // reject valid references.
        for (JsonElement e : source.getAsJsonArray("tours")) {
            JsonObject tour = e.getAsJsonObject();
            checkTour(tour);
            tours.put(tour.get("id").getAsString(), tour);
        }
        for (JsonElement e : source.getAsJsonArray("bundles")) {
            JsonObject bundle = e.getAsJsonObject();
            // "?" keeps the message readable when the id is missing; require then fails on that
            // same missing id.
            String where = "bundle " + (bundle.has("id") ? bundle.get("id").getAsString() : "?");
            require(bundle, BUNDLE_KEYS, where);
            require(bundle.getAsJsonObject("descriptionText"), DESCRIPTION_KEYS, where + " descriptionText");
            for (String tourId : strings(bundle.getAsJsonArray("tours"))) {
                if (!tours.containsKey(tourId)) throw new IllegalStateException(where + " names unknown tour " + tourId);
            }
            bundles.put(bundle.get("id").getAsString(), bundle);
        }
        for (JsonElement e : source.getAsJsonArray("regions")) {
            JsonObject region = e.getAsJsonObject();
            require(region, REGION_KEYS, "region");
            for (String id : strings(region.getAsJsonArray("tours"))) {
                if (!tours.containsKey(id)) throw new IllegalStateException("region names unknown tour " + id);
            }
            for (String id : strings(region.getAsJsonArray("bundles"))) {
                if (!bundles.containsKey(id)) throw new IllegalStateException("region names unknown bundle " + id);
            }
        }
        // CatalogResponse.isValid() wants at least one of each.
        if (source.getAsJsonArray("regions").isEmpty() || tours.isEmpty() || bundles.isEmpty()) {
            throw new IllegalStateException("catalog needs at least one region, tour and bundle");
        }
    }

    /**
     * Each nested object is fetched only after require has shown its key is present on the parent.
     * representativeCoordinates may be JSON null, and then its latitude and longitude are not
     * checked.
     */
    private static void checkTour(JsonObject tour) {
        String where = "tour " + (tour.has("id") ? tour.get("id").getAsString() : "?");
        require(tour, TOUR_KEYS, where);
        require(tour.getAsJsonObject("descriptionText"), DESCRIPTION_KEYS, where + " descriptionText");
        require(tour.getAsJsonObject("tiles"), TILES_KEYS, where + " tiles");
        for (JsonElement s : tour.getAsJsonArray("sampleAudio")) require(s.getAsJsonObject(), SAMPLE_KEYS, where + " sampleAudio");
        JsonObject planTrip = tour.getAsJsonObject("planTrip");
        require(planTrip, PLAN_TRIP_KEYS, where + " planTrip");
        for (JsonElement p : planTrip.getAsJsonArray("tourPlans")) require(p.getAsJsonObject(), TOUR_PLAN_KEYS, where + " tourPlan");
        checkHighlights(planTrip.getAsJsonArray("highlights"), where);
        if (!tour.get("representativeCoordinates").isJsonNull()) {
            require(tour.getAsJsonObject("representativeCoordinates"), COORDINATE_KEYS, where + " representativeCoordinates");
        }
    }

    /**
     * Walks highlight trees recursively, with null children ending a branch. Nested highlights are
     * reported with the same where text as top-level ones, so an error does not say how deep it
     * was.
     */
    private static void checkHighlights(JsonArray highlights, String where) {
        for (JsonElement h : highlights) {
            JsonObject highlight = h.getAsJsonObject();
            require(highlight, HIGHLIGHT_KEYS, where + " highlight");
            if (!highlight.get("location").isJsonNull()) require(highlight.getAsJsonObject("location"), COORDINATE_KEYS, where + " highlight location");
            if (!highlight.get("children").isJsonNull()) checkHighlights(highlight.getAsJsonArray("children"), where);
        }
    }

    /**
     * Checks presence only, stopping at the first missing key. A key whose value is JSON null or
     * of the wrong type passes here.
     */
    private static void require(JsonObject object, String[] keys, String where) {
        if (object == null) throw new IllegalStateException(where + " is missing");
        for (String key : keys) {
            if (!object.has(key)) throw new IllegalStateException(where + " lacks required key \"" + key + "\"");
        }
    }

    static JsonObject readObject(File file) throws IOException {
        return JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * An element that is not a JSON primitive, such as a nested object, makes getAsString throw.
     */
    static List<String> strings(JsonArray array) {
        List<String> result = new ArrayList<>();
        for (JsonElement e : array) result.add(e.getAsString());
        return result;
    }

    /** A catalog id (tour or bundle) or a store product id, to the tour ids it unlocks. */
    Set<String> toursOf(String idOrProduct) {
        // Matches on either a catalog id or a product. For example, a bundle b1 with tours
        // ["t1","t2"] whose product is shared by tour t3 gives {t3, t1, t2} for that product: tour
        // matches come first and repeats are dropped. Null or an unknown value gives an empty set.
        Set<String> result = new LinkedHashSet<>();
        if (idOrProduct == null) return result;
        for (JsonObject tour : tours.values()) {
            if (idOrProduct.equals(tour.get("id").getAsString()) || idOrProduct.equals(tour.get("product").getAsString())) {
                result.add(tour.get("id").getAsString());
            }
        }
        for (JsonObject bundle : bundles.values()) {
            if (idOrProduct.equals(bundle.get("id").getAsString()) || idOrProduct.equals(bundle.get("product").getAsString())) {
                result.addAll(strings(bundle.getAsJsonArray("tours")));
            }
        }
        return result;
    }

    /** The catalog entry (tour or bundle) with this id, or null. */
    JsonObject entry(String id) {
        // Tours are looked up first, so a bundle that shares an id with a tour is never returned.
        JsonObject tour = tours.get(id);
        return tour != null ? tour : bundles.get(id);
    }

    File tourFolder(String tourId) {
        // An id not in tours fails here with a NullPointerException.
        return new File(dataDir, "content/" + tours.get(tourId).get("contentRoot").getAsString());
    }

    /**
     * Zips each tour's data folder into zipDir as the app installs it: index.json (the catalog's
     * TourModel with no contentRoot, so paths resolve inside the installed folder, unless the folder
     * has its own), audioPoints.json, the routes file, audio/, html/ and the map tiles file.
     */
    void buildTourZips(File zipDir, com.google.gson.Gson pretty) throws IOException {
        File sharedTiles = new File(dataDir, "shared/" + TILES_FILE);
        for (Map.Entry<String, JsonObject> e : tours.entrySet()) {
            File folder = tourFolder(e.getKey());
            JsonObject tour = e.getValue();
            // The audioPoints and routes values are file names inside the tour folder, and "audio"
            // must exist as well. Any of the three missing stops the whole build.
            for (String required : new String[]{tour.get("audioPoints").getAsString(), tour.get("routes").getAsString(), "audio"}) {
                if (!new File(folder, required).exists()) throw new IllegalStateException("tour folder " + folder + " lacks " + required);
            }
            // Named by tour id, so a rebuild overwrites the previous zip.
            File zip = new File(zipDir, e.getKey() + ".zip");
            try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
                Path root = folder.toPath();
                List<Path> paths;
                try (Stream<Path> walk = Files.walk(root)) {
                    // Sorting gives a stable entry order and puts each directory before its
                    // contents, since a path sorts before its descendants.
                    paths = walk.filter(p -> !p.equals(root)).sorted().toList();
                }
                Set<String> names = new LinkedHashSet<>();
                for (Path p : paths) {
                    // ZIP entry names use '/' whatever the host separator is, so the names match
                    // on every platform.
                    String name = root.relativize(p).toString().replace(File.separatorChar, '/');
                    if (Files.isDirectory(p)) {
                        out.putNextEntry(new ZipEntry(name + "/"));
                    } else {
                        out.putNextEntry(new ZipEntry(name));
                        Files.copy(p, out);
                    }
                    out.closeEntry();
                    names.add(name);
                }
                // A folder's own index.json wins. Otherwise the catalog entry is written with
                // contentRoot set to JSON null rather than removed, because contentRoot is among
                // the keys the app's model requires. estimatedDownloadSize is removed.
                if (!names.contains("index.json")) {
                    JsonObject index = tour.deepCopy();
                    index.add("contentRoot", com.google.gson.JsonNull.INSTANCE);
                    index.remove("estimatedDownloadSize");
                    putEntry(out, "index.json", pretty.toJson(index).getBytes(StandardCharsets.UTF_8));
                }
                // The shared tiles file is added only when the folder has none of its own. If the
                // shared file is also absent, the zip has no tiles file at all.
                if (!names.contains(TILES_FILE) && sharedTiles.isFile()) {
                    putEntry(out, TILES_FILE, Files.readAllBytes(sharedTiles.toPath()));
                }
            }
            // Recorded after the try block has closed the stream, so zip.length() in served sees
            // the finished size.
            tourZips.put(e.getKey(), zip);
        }
    }

    /** Zips data/help (its folders at the zip's root, as HelpStorage unzips into filesDir/help). */
    static void zipFolder(File folder, File zip) throws IOException {
        Path root = folder.toPath();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()));
             Stream<Path> walk = Files.walk(root)) {
            // Entries are named and ordered the same way as in buildTourZips, but nothing is
            // added: no index.json and no tiles.
            for (Path p : walk.filter(p -> !p.equals(root)).sorted().toList()) {
                String name = root.relativize(p).toString().replace(File.separatorChar, '/');
                out.putNextEntry(new ZipEntry(Files.isDirectory(p) ? name + "/" : name));
                if (!Files.isDirectory(p)) Files.copy(p, out);
                out.closeEntry();
            }
        }
    }

    /**
     * Writes an entry from bytes held in memory, for the generated index.json and the shared
     * tiles.
     */
    private static void putEntry(ZipOutputStream out, String name, byte[] data) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        out.write(data);
        out.closeEntry();
    }

    /**
     * The catalog as served: contentRoot made absolute on this server, and each tour's
     * estimatedDownloadSize set to the size of its zip when the data leaves it out.
     */
    JsonObject served(String baseUrl) {
        // A deep copy keeps source unchanged, so served can be called for each request with a
        // different baseUrl.
        JsonObject copy = source.deepCopy();
        copy.addProperty("contentRoot", absolute(baseUrl, source.get("contentRoot").getAsString()));
        for (JsonElement e : copy.getAsJsonArray("tours")) {
            JsonObject tour = e.getAsJsonObject();
            File zip = tourZips.get(tour.get("id").getAsString());
            // Only an absent or JSON-null size is filled, and only once a zip exists for that
            // tour.
            if ((!tour.has("estimatedDownloadSize") || tour.get("estimatedDownloadSize").isJsonNull()) && zip != null) {
                tour.addProperty("estimatedDownloadSize", zip.length());
            }
        }
        return copy;
    }

    String contentRoot(String baseUrl) {
        return absolute(baseUrl, source.get("contentRoot").getAsString());
    }

    private static String absolute(String baseUrl, String root) {
        // An http or https root is served unchanged. Any other root has every leading and trailing
        // '/' stripped and is appended to baseUrl with no separator added, so baseUrl must end in
        // '/'. For example, "/content/" becomes baseUrl + "content", and a root of just "/" gives
        // baseUrl itself.
        if (root.startsWith("http://") || root.startsWith("https://")) return root;
        while (root.startsWith("/")) root = root.substring(1);
        while (root.endsWith("/")) root = root.substring(0, root.length() - 1);
        return baseUrl + root;
    }
}
