// Stand-in for the JSON parsers of Crashlytics reports (CrashlyticsReportJsonTransform with its
// ObjectParser interface and frame parser), which the served firebase-crashlytics keeps private
// or package-private. Only what the merged classes androidx.room.ResponseMapper and FunctionMapper
// use is here: the parser interface they implement, the parser of one stack frame and the parser of
// one custom attribute (a key/value entry).
package serialization;

import android.util.JsonReader;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.io.IOException;

public final class ReportParsers {
    private ReportParsers() {
    }

    /** Reads one JSON object from the reader and returns what it describes. */
    public interface Parser {
        Object parse(JsonReader reader) throws IOException;
    }

    /**
     * Reads one stack frame object: "importance", "file", "offset", "pc" and "symbol"; other keys
     * are skipped.
     */
    public static CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame parseFrame(
            JsonReader reader) throws IOException {
        CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame.Builder builder =
                CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame.builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "importance":
                    builder.setImportance(reader.nextInt());
                    break;
                case "file":
                    builder.setFile(reader.nextString());
                    break;
                case "offset":
                    builder.setOffset(reader.nextLong());
                    break;
                case "pc":
                    builder.setPc(reader.nextLong());
                    break;
                case "symbol":
                    builder.setSymbol(reader.nextString());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.build();
    }

    /** Reads one custom attribute object: "key" and "value"; other keys are skipped. */
    public static CrashlyticsReport.CustomAttribute parseEntry(JsonReader reader) throws IOException {
        CrashlyticsReport.CustomAttribute.Builder builder = CrashlyticsReport.CustomAttribute.builder();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "key":
                    builder.setKey(reader.nextString());
                    break;
                case "value":
                    builder.setValue(reader.nextString());
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return builder.build();
    }
}
