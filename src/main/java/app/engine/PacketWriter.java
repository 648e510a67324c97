/*
 * As a consumer, encodes a cue sample and writes its bytes and timing to the target cue
 * extractor's output. As a listener event, every kind only null-checks the listener.
 */
package app.engine;

import check.Checks;

import collect.FrozenList;

import encoding.SampleEncoder;

import extractor.TrackSink;

import subtitle.CueExtractor;
import subtitle.CueSample;

import media.ByteReader;

/** Writes an encoded cue sample to the extractor's output; as a listener event it only null-checks. */
public final class PacketWriter implements util.ListenerEvent, util.Consumer {
  public final int kind;
  public final Object target;
  public final int flags;
  public final long timeUs;

  @Override
  public final void invoke(Object o) {
    switch (kind) {
      case 0:
        {
          ((StatsListener) o).getClass();
          return;
        }
      default:
        {
          ((StatsListener) o).getClass();
          return;
        }
    }
  }

  public PacketWriter(int flags, int kind, long timeUs, Object target) {
    this.kind = kind;
    this.target = target;
    this.timeUs = timeUs;
    this.flags = flags;
  }

  public PacketWriter(int flags, long timeUs, StatsCollector collector) {
    kind = 1;
    this.target = collector;
    this.flags = flags;
    this.timeUs = timeUs;
  }

  @Override
  public final void accept(Object arg) {
    // The target must be a CueExtractor with a format set, and the argument must be a CueSample.
    CueExtractor cueExtractor = (CueExtractor) target;
    int sampleFlags = this.flags;
    CueSample sample = (CueSample) arg;
    Checks.checkNotNull(cueExtractor.format);
    FrozenList cues = sample.cues;
    cueExtractor.parser.getClass();
    byte[] bytes = SampleEncoder.encode(sample.durationUs, cues);
    ByteReader buffer = cueExtractor.buffer;
    buffer.getClass();
    // The extractor's single reusable buffer is reset to the encoded bytes, so each sample
    // overwrites the previous one.
    buffer.reset(bytes.length, bytes);
    int length = bytes.length;
    TrackSink output = cueExtractor.output;
    output.sampleData(length, 0, buffer);
    long startTimeUs = sample.startTimeUs;
    long sampleTimeUs = this.timeUs;
    // When the start time equals this sentinel, the format's subsample offset must be
    // Long.MAX_VALUE, and the time stays timeUs.
    if (startTimeUs == -9223372036854775807L) {
      Checks.checkState(cueExtractor.format.subsampleOffsetUs == Long.MAX_VALUE);
    } else {
      long offsetUs = cueExtractor.format.subsampleOffsetUs;
      // For example, timeUs 1000 with start 500 and no offset gives 1500. With offset 200, the
      // result is 700 and timeUs is ignored.
      if (offsetUs == Long.MAX_VALUE) {
        sampleTimeUs += startTimeUs;
      } else {
        sampleTimeUs = startTimeUs + offsetUs;
      }
    }
    cueExtractor.output.sampleMetadata(sampleTimeUs, sampleFlags, bytes.length, 0, null);
  }
}
