package loader

import io.flutter.embedding.engine.FlutterJNI

/** Loads the Flutter engine (FlutterLoader); holds the engine's native interface. */
class EngineLoader(val flutterJni: FlutterJNI)
