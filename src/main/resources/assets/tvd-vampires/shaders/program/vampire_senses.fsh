#version 150

uniform sampler2D DiffuseSampler;
uniform float Time;
uniform float Thirst;
uniform float Desiccation;
uniform float Trance;
uniform float Compelling;
uniform float Dying;
uniform float Feeding;
uniform float Gulp;
uniform float Splatter;
uniform float SplatterAge;
uniform vec3 SplatterColour;
uniform float SplatterSeed;

in vec2 texCoord;
out vec4 fragColor;

float random(vec2 p) {
    return fract(sin(dot(p, vec2(12.9898, 78.233)) + SplatterSeed) * 43758.5453);
}

void main() {
    vec3 colour = texture(DiffuseSampler, texCoord).rgb;
    float grey = dot(colour, vec3(0.299, 0.587, 0.114));
    float edge = smoothstep(0.3, 0.75, length(texCoord - 0.5));
    // Thirst: a red pulse at the edges. Desiccation drains the colour.
    colour = mix(colour, vec3(0.6, 0.0, 0.05), Thirst * edge * (0.7 + 0.3 * sin(Time * 4.0)));
    colour = mix(colour, vec3(grey), Desiccation * 0.8);
    // Trance: a slow violet haze. Compelling: a steady one.
    colour = mix(colour, vec3(0.55, 0.4, 0.8) * grey * 1.5, Trance * (0.45 + 0.15 * sin(Time * 2.0)) + Compelling * 0.3);
    // Feeding, and each gulp, tint the view red.
    colour *= mix(vec3(1.0), vec3(1.0, 0.35, 0.35), clamp(Feeding * 0.5 + Gulp * 0.4, 0.0, 1.0));
    // Dying darkens the view from the edges in.
    colour *= 1.0 - Dying * (0.5 + 0.5 * edge);
    // Splatter: seeded drops of blood in a grid, running down as they age and fading out.
    vec2 cell = floor(texCoord * 6.0);
    vec2 centre = vec2(random(cell + 1.0), random(cell + 2.0) - SplatterAge * 0.05);
    float drop = step(0.6, random(cell)) * step(length(fract(texCoord * 6.0) - centre), 0.1 + 0.2 * random(cell + 3.0));
    colour = mix(colour, SplatterColour, drop * Splatter);
    fragColor = vec4(colour, 1.0);
}
